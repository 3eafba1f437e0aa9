/*
 * Steps through the question cursor one row at a time. The cursor's current row is the question on
 * screen: tvQuestion, a header that cannot be selected, holds its text, and the list holds its
 * four options. Each pick is scored against column 6 and then advances the cursor. The cursor
 * stays open for the screen's whole life and is closed in onDestroy.
 */
package com.norvelio.GKIndia2013;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

//Quiz: one question at a time with its four options, then the score
public class QuizActivity extends TextListActivity {

	private static final int MENU_MARK_FAVORITE = 1;

	Cursor cur;
	int score = 0;
	TextView tvQuestion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvQuestion = new TextView(this);
		tvQuestion.setPadding(16, 16, 16, 16);
		// The header shifts list positions by one, but onItemClick reads the option through
		// parent.getItemAtPosition, which accounts for the header.
		listView.addHeaderView(tvQuestion, null, false);
		cur = fetchQuestions();
		// An empty result leaves a blank header and no options.
		if (cur.moveToFirst()) {
			showQuestion();
		}
	}

	void showQuestion() {
		tvQuestion.setText("Q" + (cur.getPosition() + 1) + ". " + cur.getString(1));
		ArrayList<String> options = new ArrayList<String>();
		for (int c = 2; c <= 5; c++) {
			options.add(cur.getString(c));
		}
		showItems(options);
	}

	//A pick says right or wrong and moves on; after the last question, the score
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String answer = cur.getString(6);
		// This is an exact text match between the pressed option and column 6, so the answer must
		// be stored as the full option text.
		if (answer.equals(parent.getItemAtPosition(position))) {
			score++;
			toast("Right answer!");
		} else {
			toast("Wrong answer. The right answer is: " + answer);
		}
		if (cur.moveToNext()) {
			showQuestion();
		} else {
			toast("Your score: " + score + " / " + cur.getCount());
			finish();
		}
	}

	private void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_MARK_FAVORITE, Menu.NONE, "Mark Favorite");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_MARK_FAVORITE) {
			// Marks the question shown now, which is the cursor's current row.
			dbAdapter.updateFavorite(cur.getLong(0), 1);
			toast("Marked as favorite.");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		cur.close();
		super.onDestroy();
	}
}
