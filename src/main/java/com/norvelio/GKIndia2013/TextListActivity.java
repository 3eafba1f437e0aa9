/*
 * Base of every list screen. onCreate makes a ListView the whole content, registers the activity
 * as its click listener, and opens a DBAdapter that stays open until onDestroy. Subclasses call
 * super.onCreate first, then fill the list with showRows or showItems, and read listItems by click
 * position in onItemClick.
 */
package com.norvelio.GKIndia2013;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

//A screen of one list of texts read from the local database
public abstract class TextListActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

	DBAdapter dbAdapter;
	ListView listView;
	/**
	 * showItems replaces this list rather than filling it. It is the same list object the adapter
	 * shows, so a subclass may edit an entry and then notify the adapter.
	 */
	ArrayList<String> listItems = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		dbAdapter = new DBAdapter(this);
		dbAdapter.open();
	}

	//One item for each row, its columns one per line
	void showRows(Cursor cur) {
		ArrayList<String> items = new ArrayList<String>();
		while (cur.moveToNext()) {
			// Every column is read as a string. For example, a row holding a title and a
			// description gives the title, a line break, then the description.
			StringBuilder text = new StringBuilder(cur.getString(0));
			for (int c = 1; c < cur.getColumnCount(); c++) {
				text.append("\n").append(cur.getString(c));
			}
			items.add(text.toString());
		}
		cur.close();
		showItems(items);
	}

	//The questions named by the extras category_name, sub_category_name and db_type
	Cursor fetchQuestions() {
		return dbAdapter.fetchQuestions(getIntent().getStringExtra("category_name"), getIntent().getStringExtra("sub_category_name"),
				getIntent().getStringExtra("db_type"));
	}

	void showItems(ArrayList<String> items) {
		listItems = items;
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onDestroy() {
		dbAdapter.close();
		super.onDestroy();
	}
}
