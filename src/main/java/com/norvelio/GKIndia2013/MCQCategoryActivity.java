/*
 * Reuses CategoryActivity's screen for the downloaded categories. A press opens every ONLINE
 * question of the category across all its sets, because the empty subcategory matches any set.
 */
package com.norvelio.GKIndia2013;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

//The categories of the downloaded questions; one opens its study or its quiz
public class MCQCategoryActivity extends CategoryActivity {

	@Override
	Cursor fetchCategories() {
		return dbAdapter.fetchOnlineCategories();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openQuestions(listItems.get(position), "", "ONLINE");
	}
}
