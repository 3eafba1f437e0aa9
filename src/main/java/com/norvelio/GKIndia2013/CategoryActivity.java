/*
 * Lists the distinct offline sets of the category named by the category_name extra, and a press
 * starts QuizActivity or MCQ_Test_Activity on the pressed set. The button_type extra, read once in
 * onCreate, picks which of the two opens. MCQCategoryActivity reuses this flow by overriding
 * fetchCategories and onItemClick and calling openQuestions.
 */
package com.norvelio.GKIndia2013;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

//The sets of a topic's questions; a set opens its study or its quiz
public class CategoryActivity extends TextListActivity {

	String categoryName, buttonType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		categoryName = getIntent().getStringExtra("category_name");
		buttonType = getIntent().getStringExtra("button_type");
		// Runs only after both extras are read, because fetchCategories uses categoryName;
		// showRows closes the cursor.
		showRows(fetchCategories());
	}

	Cursor fetchCategories() {
		return dbAdapter.fetchSubCategories(categoryName);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openQuestions(categoryName, listItems.get(position), "OFFLINE");
	}

	void openQuestions(String category, String subCategory, String dbType) {
		// Only a button_type equal to MainActivity.c_Quiz gives the quiz; any other value, null
		// included, opens the study screen.
		Intent intent = new Intent(this, MainActivity.c_Quiz.equals(buttonType) ? QuizActivity.class : MCQ_Test_Activity.class);
		intent.putExtra("category_name", category);
		intent.putExtra("sub_category_name", subCategory);
		intent.putExtra("db_type", dbType);
		startActivity(intent);
	}
}
