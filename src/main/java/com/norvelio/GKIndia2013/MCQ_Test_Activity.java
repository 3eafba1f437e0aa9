/*
 * Reads the questions chosen by the intent extras into three lists that share indexes: listId,
 * listFavorite and listItems. A press flips the favorite flag of that row in the database and in
 * memory, then redraws only the item's star.
 */
package com.norvelio.GKIndia2013;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

//Study: every question with its options, answer, explanation and favorite star
public class MCQ_Test_Activity extends TextListActivity {

	/**
	 * Kept in step with listItems: entry i holds the _id and the favorite flag of item i.
	 */
	ArrayList<Long> listId = new ArrayList<Long>();
	ArrayList<Integer> listFavorite = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cursor cur = fetchQuestions();
		ArrayList<String> items = new ArrayList<String>();
		while (cur.moveToNext()) {
			listId.add(cur.getLong(0));
			listFavorite.add(cur.getInt(8));
			// The star is always the first character of an item; onItemClick depends on this when
			// it swaps the star.
			items.add(star(cur.getInt(8)) + " " + cur.getString(1) + "\nA. " + cur.getString(2) + "\nB. " + cur.getString(3)
					+ "\nC. " + cur.getString(4) + "\nD. " + cur.getString(5) + "\nAnswer: " + cur.getString(6)
					+ "\nExplanation: " + cur.getString(7));
		}
		cur.close();
		showItems(items);
	}

	static String star(int favorite) {
		return favorite == 1 ? "\u2605" : "\u2606";
	}

	//Pressing a question marks it as favorite, or unmarks it
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 1 - x turns 0 into 1 and 1 into 0. substring(1) then drops only the one-character star
		// and keeps the space after it.
		int favorite = 1 - listFavorite.get(position);
		dbAdapter.updateFavorite(listId.get(position), favorite);
		listFavorite.set(position, favorite);
		listItems.set(position, star(favorite) + listItems.get(position).substring(1));
		((ArrayAdapter<?>) parent.getAdapter()).notifyDataSetChanged();
	}
}
