/*
 * Checks MainActivity's start screen, its links, its menu and its exit dialog, plus the download
 * step that runs on start. The download checks cover which MCQs and notes are fetched from
 * ContentServer and stored, the notification that reports them, and a start with the server
 * unreachable. The tests share AppTest's server; stored seeds rows beforehand to steer which ids
 * the app asks for.
 */
package com.norvelio.GKIndia2013;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTest {

	@Test
	public void startShowsEveryLabelButtonAndTheBanner() {
		ViewGroup column = (ViewGroup) startApp().findViewById(R.id.adView).getParent();
		assertEquals(1 + 6 + 23, column.getChildCount());
		for (int i = 0; i < column.getChildCount(); i++) {
			View view = column.getChildAt(i);
			// Every child must be shown, and must have a click listener exactly when it is a
			// Button.
			assertTrue(view.isShown() && (view instanceof Button == view.hasOnClickListeners()));
		}
	}

	@Test
	public void hindiAndKannadaOpenTheirMarketLinks() {
		MainActivity main = startApp();
		main.findViewById(R.id.bDownload_Hindi_Version).performClick();
		assertView(main, "market://details?id=com.norvelio.GKHindi");
		main.findViewById(R.id.bDownload_Kannada_Version).performClick();
		assertView(main, "market://details?id=com.norvelio.KannadaGK");
	}

	static void assertView(MainActivity main, String link) {
		// Takes the next started activity, so calls made one after another check the starts in
		// order.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(link, intent.getDataString());
	}

	@Test
	public void aboutShowsTheAboutPage() throws Exception {
		MainActivity main = startApp();
		shadowOf(main).clickMenuItem(R.id.action_about);
		HTMLDetailsDisplay about = open(main, HTMLDetailsDisplay.class);
		WebView page = (WebView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/About.html", shadowOf(page).getLastLoadedUrl());
		// Opening the asset proves About.html is bundled; the WebView shadow only records the URL.
		about.getAssets().open("About.html").close();
	}

	static Intent pressMenuItem(int item) {
		MainActivity main = startApp();
		shadowOf(main).clickMenuItem(item);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void shareSendsTheShareText() {
		Intent send = pressMenuItem(R.id.action_share);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(MainActivity.c_share_app, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void feedbackOpensTheMailto() {
		Intent mail = pressMenuItem(R.id.action_feedBack);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:developer@example.com", mail.getDataString());
	}

	static MainActivity pressBack(int button) {
		MainActivity main = startApp();
		main.onBackPressed();
		// Takes the dialog onBackPressed showed and presses the given button; idling the looper
		// lets the button's work run.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit application?", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
		return main;
	}

	@Test
	public void backYesFinishes() {
		assertTrue(pressBack(AlertDialog.BUTTON_POSITIVE).isFinishing());
	}

	@Test
	public void backRateAppOpensTheMarketLink() {
		assertView(pressBack(AlertDialog.BUTTON_NEUTRAL), "market://details?id=com.norvelio.GKIndia2013");
	}

	@Test
	public void backNoStays() {
		MainActivity main = pressBack(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	static String notificationText() {
		Object manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the notification posted under id 1, or gives null when none was posted.
		Notification notification = shadowOf((NotificationManager) manager).getNotification(1);
		return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	//Store notes and Sports questions as if downloaded before
	static void stored(int notes, int questions) {
		DBAdapter dbAdapter = new DBAdapter(RuntimeEnvironment.getApplication());
		dbAdapter.open();
		for (int i = 0; i < notes; i++) {
			dbAdapter.insertRecordtoNOTESTable("Science", "Physics", "Set 1", "Sound", "Sound needs a medium.");
		}
		for (int i = 0; i < questions; i++) {
			// Each ONLINE row raises the COUNT that fetchLastRecordCountMCQ reports, so n rows
			// stand for n questions already downloaded.
			dbAdapter.insertRecordtoMCQTable("Sports", "Set 2", "Q", "a", "b", "c", "d", "a", "");
		}
		dbAdapter.close();
	}

	@Test
	public void firstStartStoresTheLatestMCQsAndASecondFetchesNothing() {
		stored(4, 0); //so only the MCQs are fetched
		startApp();
		// With nothing ONLINE stored, all six server questions arrive. Five of them are also
		// copied in as OFFLINE Set 2 of a shipped topic, on top of the 14 OFFLINE rows the asset
		// ships.
		assertEquals(6, count("mcq WHERE db_type = 'ONLINE'"));
		assertEquals(5, count("mcq WHERE db_type = 'OFFLINE' AND sub_category = 'Set 2' AND category IN "
				+ "('Current Affairs', 'General Science', 'General English', 'General Aptitude', 'Constitution of India')"));
		assertEquals(14 + 5, count("mcq WHERE db_type = 'OFFLINE'"));
		assertEquals("New 6 Question & Answers Added.!", notificationText());
		// A second start asks only for ids above 6, and the server has none, so the count stays at
		// 6.
		startApp();
		assertEquals(6, count("mcq WHERE db_type = 'ONLINE'"));
	}

	@Test
	public void aLaterStartFetchesOnlyTheNewerMCQs() {
		stored(4, 4);
		// Four ONLINE rows make the app ask for ids above 4. The server holds two such questions,
		// one of them in Sports, so Sports grows from 4 to 5 and the notification reports 2.
		startApp();
		assertEquals(4 + 1, count("mcq WHERE db_type = 'ONLINE' AND category = 'Sports'"));
		assertEquals("New 2 Question & Answers Added.!", notificationText());
	}

	@Test
	public void firstStartStoresTheLatestNotes() {
		startApp();
		// With an empty notes table, all four server notes are stored, and the notification uses
		// the same wording to report them.
		assertEquals(4, count("notes"));
		assertEquals("New 4 Question & Answers Added.!", notificationText());
	}

	@Test
	public void serverDownStartsAndStoresNothing() throws Exception {
		// Binding a ServerSocket and then closing it leaves a port with nothing listening, so
		// every proxied request is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		proxyTo(closed.getLocalPort());
		try {
			assertTrue(startApp().findViewById(R.id.bSelfStudy1).isShown());
			assertEquals(0, count("mcq WHERE db_type = 'ONLINE'") + count("notes"));
			assertNull(notificationText());
		} finally {
			// Restores the shared server's port, because the proxy setting applies to the whole
			// JVM and later tests rely on it.
			proxyTo(server.getAddress().getPort());
		}
	}
}
