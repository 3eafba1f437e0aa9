/*
 * Base of the Robolectric tests. Before the class runs, ContentServer starts on a port the OS
 * picks, and proxyTo lets a test point requests at another port. The helpers start MainActivity
 * and wait for its downloads, follow the intent an activity last started into a built screen,
 * press a list item by its text, and count rows in the app's database.
 */
package com.norvelio.GKIndia2013;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import gkapp.ContentServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.LockSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

//Runs the app under Robolectric; the JVM's proxy settings carry its requests to the content-server stand-in
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static HttpServer server;

	@BeforeClass
	public static void startContentServer() throws IOException {
		// Port 0 lets the OS choose a free port, which getAddress reports back.
		server = ContentServer.start(0, new File("stubs/server"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		proxyTo(server.getAddress().getPort());
	}

	@AfterClass
	public static void stopContentServer() {
		server.stop(0);
	}

	static void proxyTo(int port) {
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	//Launch the app and wait until its downloads are stored
	static MainActivity startApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls while a dialog is showing, at most 200 times with 50 ms between tries, about 10
		// seconds in all. Each pass idles the main looper so queued callbacks run; with no dialog
		// showing it returns at once.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
			LockSupport.parkNanos(50000000);
			shadowOf(getMainLooper()).idle();
		}
		return main;
	}

	static <T extends Activity> T press(Activity from, int id, Class<T> screen) {
		from.findViewById(id).performClick();
		return open(from, screen);
	}

	//Open the screen that the activity started last, with the intent it sent
	static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when another screen was started last. getNextStartedActivity also removes the
		// intent it returns, so each start can be opened only once.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void pressItem(TextListActivity screen, String text) {
		for (int i = 0; i < screen.listItems.size(); i++) {
			if (screen.listItems.get(i).contains(text)) {
				// Adds the header count so that in QuizActivity, whose question header takes
				// position 0, the named option is the one clicked; the first item containing the
				// text wins.
				screen.listView.performItemClick(null, i + screen.listView.getHeaderViewsCount(), 0);
				return;
			}
		}
		fail(text + " is not in " + screen.listItems);
	}

	static long count(String tableAndWhere) {
		// Opens the app's database file as a second connection beside the app's own, and closes it
		// after the count.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("gk_ilearn.db").getPath(), null, 0);
		try {
			return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM " + tableAndWhere, null);
		} finally {
			db.close();
		}
	}
}
