/*
 * Lists the interview entries of the category_name extra, each shown as its question with its
 * answer on the next line.
 */
package com.norvelio.GKIndia2013;

import android.os.Bundle;

public class InterviewQAActivity extends TextListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showRows(dbAdapter.fetchInterviewQA(getIntent().getStringExtra("category_name")));
	}
}
