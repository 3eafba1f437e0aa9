/*
 * Wraps the app's single SQLite database, gk_ilearn.db, which is built on first open from the
 * database.sql asset, and gives every screen its queries and inserts over the mcq, notes and
 * interview_qa tables. open must run before any query, since db is set only there, and close
 * releases the helper. A question row has db_type 'ONLINE' when it was downloaded, or 'OFFLINE'
 * when it belongs to a shipped set or is a copy placed into one. Every Cursor returned here
 * belongs to the caller, who must close it.
 */
package com.norvelio.GKIndia2013;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

public class DBAdapter {

	private static final String DATABASE_NAME = "gk_ilearn.db";
	private static final String DATABASE_SQL = "database.sql";
	/**
	 * Fixed column order: 0 is _id, 1 is the question, 2 to 5 are the options, 6 is the answer, 7
	 * is the explanation and 8 is favorite. MCQ_Test_Activity and QuizActivity read columns by
	 * these indexes, so reordering them breaks both screens. The trailing space lets a WHERE
	 * clause be appended directly.
	 */
	private static final String MCQ_COLUMNS = "SELECT _id, question, optionA, optionB, optionC, optionD, answer, explanation, favorite FROM mcq ";

	private final Context context;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		private final Context context;

		DatabaseHelper(Context context) {
			// getWritableDatabase runs onCreate only when this file does not exist yet, so the
			// asset is loaded once per install.
			super(context, DATABASE_NAME, null, 1);
			this.context = context;
		}

		//Create the tables and the shipped questions: one statement for each ';' at a line end
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// A ';' followed by optional whitespace and a newline ends a statement, so a ';'
				// in the middle of a line, such as one inside a quoted value, does not split it.
				Scanner scanner = new Scanner(context.getAssets().open(DATABASE_SQL), "UTF-8").useDelimiter(";\\s*\n");
				while (scanner.hasNext()) {
					db.execSQL(scanner.next());
				}
				scanner.close();
			} catch (IOException e) {
				// An unreadable asset makes getWritableDatabase, and so open, throw.
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public DBAdapter(Context context) {
		this.context = context;
	}

	public void open() {
		dbHelper = new DatabaseHelper(context);
		db = dbHelper.getWritableDatabase();
	}

	public void close() {
		// After this, open can be called again; it builds a new helper.
		dbHelper.close();
	}

	//Number of downloaded questions: the server's id that they reach (_id counts the offline rows too)
	public Cursor fetchLastRecordCountMCQ() {
		return db.rawQuery("SELECT COUNT(*) FROM mcq WHERE db_type = 'ONLINE'", null);
	}

	/**
	 * Yields one row holding null when notes is empty.
	 */
	public Cursor fetchLastRecordCountNotesDB() {
		return db.rawQuery("SELECT MAX(_id) FROM notes", null);
	}

	public Cursor fetchFavoriteQuestions() {
		// Favorites come from every category and db_type.
		return db.rawQuery(MCQ_COLUMNS + "WHERE favorite = 1", null);
	}

	//Questions of a category, of one set unless subCategory is empty; category Favorite gives the favorites
	public Cursor fetchQuestions(String category, String subCategory, String dbType) {
		if (MainActivity.c_Favorite.equals(category)) {
			return fetchFavoriteQuestions();
		}
		// When subCategory is '', the third condition is true for every row, so every set of the
		// category matches. For example, MCQCategoryActivity passes '' together with 'ONLINE'.
		return db.rawQuery(MCQ_COLUMNS + "WHERE category = ? AND db_type = ? AND (? = '' OR sub_category = ?)",
				new String[] { category, dbType, subCategory, subCategory });
	}

	public Cursor fetchSubCategories(String category) {
		// Lists only OFFLINE rows, so a downloaded question appears here only after
		// insertRecordtoMCQCAtoOldDB has copied it in.
		return db.rawQuery("SELECT DISTINCT sub_category FROM mcq WHERE db_type = 'OFFLINE' AND category = ?", new String[] { category });
	}

	public Cursor fetchOnlineCategories() {
		return db.rawQuery("SELECT DISTINCT category FROM mcq WHERE db_type = 'ONLINE'", null);
	}

	public void updateFavorite(long id, int favorite) {
		// A favorite of 1 marks the row and 0 unmarks it; _id picks one row whatever its db_type.
		db.execSQL("UPDATE mcq SET favorite = ? WHERE _id = ?", new Object[] { favorite, id });
	}

	public void insertRecordtoMCQTable(String category, String sub_category, String question, String optionA, String optionB,
			String optionC, String optionD, String answer, String explanation) {
		insertMCQ("ONLINE", category, sub_category, question, optionA, optionB, optionC, optionD, answer, explanation);
	}

	//Copy a downloaded question into the offline set of its topic
	public void insertRecordtoMCQCAtoOldDB(String sub_category, String category, String question, String optionA, String optionB,
			String optionC, String optionD, String answer, String explanation) {
		// sub_category comes first in this method's parameters, unlike insertRecordtoMCQTable;
		// both methods pass category and then sub_category to insertMCQ.
		insertMCQ("OFFLINE", category, sub_category, question, optionA, optionB, optionC, optionD, answer, explanation);
	}

	/**
	 * Exactly ten values are needed, in the INSERT's column order with db_type first; execSQL
	 * binds them by position.
	 */
	private void insertMCQ(String... values) {
		db.execSQL("INSERT INTO mcq (db_type, category, sub_category, question, optionA, optionB, optionC, optionD, answer, explanation)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values);
	}

	public void insertRecordtoNOTESTable(String category, String sub_category, String set, String title, String desc) {
		// The set parameter is stored in the set_name column.
		db.execSQL("INSERT INTO notes (category, sub_category, set_name, title, description) VALUES (?, ?, ?, ?, ?)",
				new Object[] { category, sub_category, set, title, desc });
	}

	public Cursor fetchNotesCategories() {
		return db.rawQuery("SELECT DISTINCT category FROM notes", null);
	}

	//Title and text of the notes of a category, or of every note when category is null
	public Cursor fetchNotes(String category) {
		if (category == null) {
			return db.rawQuery("SELECT title, description FROM notes", null);
		}
		return db.rawQuery("SELECT title, description FROM notes WHERE category = ?", new String[] { category });
	}

	public Cursor fetchInterviewQA(String category) {
		// With two columns, showRows displays each entry as the question, a line break, then the
		// answer.
		return db.rawQuery("SELECT question, answer FROM interview_qa WHERE category = ?", new String[] { category });
	}
}
