/*
 * Each note shows as its title with its description on the next line, through showRows.
 */
package com.norvelio.GKIndia2013;

import android.os.Bundle;

//The notes of category_name, or every note when it has none
public class NotesListActivity extends TextListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showRows(dbAdapter.fetchNotes(getIntent().getStringExtra("category_name")));
	}
}
