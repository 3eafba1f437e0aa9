/*
 * Lists each distinct notes category. A press opens NotesListActivity with the pressed text as
 * category_name, which works because each item is just the single category column.
 */
package com.norvelio.GKIndia2013;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

public class NotesCategoryActivity extends TextListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showRows(dbAdapter.fetchNotesCategories());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, NotesListActivity.class);
		intent.putExtra("category_name", listItems.get(position));
		startActivity(intent);
	}
}
