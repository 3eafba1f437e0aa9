/*
 * Builds the app's home screen: it loads a banner ad, wires every topic button to the matching
 * study, quiz or notes screen, and handles the menu and the back-press exit dialog. On creation it
 * reads the highest stored MCQ and Notes record ids from DBAdapter into static fields. Two
 * AsyncTasks then ask the server, through RequestHandler, for records after those ids. The
 * response is held briefly in JSON_STRING, parsed on the main thread, inserted through DBAdapter,
 * and a count is shown in a notification. Screens are chosen by the "category_name",
 * "button_type", "db_type" and "sub_category_name" extras set here.
 */
package com.norvelio.GKIndia2013;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity implements View.OnClickListener{
	
	/**
	 * Store URIs are opened with ACTION_VIEW; the share text and subject go into the share intent,
	 * and the mailto URI goes to the feedback intent.
	 */
	public static final String c_rate_apps_link = "market://details?id=com.norvelio.GKIndia2013";
	public static final String c_share_app = "“General Knowledge - iLearn” android app contains multiple choice questions(MCQs) & Notes on Genearal Knowledge, Current Affairs, Science etc..\n\nClick on below link to download the app.\n\nhttps://play.google.com/store/apps/details?id=com.norvelio.GKIndia2013";
	public static final String c_rate_apps_link_Hindi_Version = "market://details?id=com.norvelio.GKHindi";
	public static final String c_rate_apps_link_Kannada_Version = "market://details?id=com.norvelio.KannadaGK";
	public static final String c_more_apps_link = "market://search?q=pub:Sample+Publisher";
	public static final String c_email_subject = "General Knowledge - iLearn : Android App";
	public static final String c_email_id = "mailto:developer@example.com";
	public static final String c_about_html = "About";
	
	/**
	 * Values for the "button_type" extra: receiving screens get c_Study for self-study and c_Quiz
	 * for a test.
	 */
	public static final String c_Study = "StudyType";
	public static final String c_Quiz = "QuizType";
	/**
	 * Category names are passed as "category_name" and are also used as substrings to route
	 * downloaded MCQs into the old per-category storage.
	 */
	public static final String c_Indian_History = "Indian History";
	public static final String c_Computer_Awareness = "Computer Awareness";
	public static final String c_Favorite = "Favorite";
	public static final String c_General_English = "General English";
	public static final String c_General_Knowledge = "General Knowledge";
	public static final String c_General_Science = "General Science";
	public static final String c_General_Aptitude = "General Aptitude";
	public static final String c_Current_Affairs = "Current Affairs";
	public static final String c_Constitution_India = "Constitution of India";
	public static final String c_InterviewFAQs = "Interview FAQs";
	
	/**
	 * Static, so it holds the highest record id seen by either download for the whole process, not
	 * per activity instance.
	 */
	public static Integer dbKeyValue = 0;
	/**
	 * Kept as strings because they are sent as the request parameter; "0" stays in place when the
	 * local table returns no rows.
	 */
	public static String recordCountDB_MCQ = "0";
	public static String recordCountDB_QA = "0";
	public static String recordCountDB_NOTES = "0";
	
	/**
	 * Holds the raw response of whichever download finished last; each onPostExecute stores its
	 * own response here and parses it at once on the main thread.
	 */
	private String JSON_STRING;
	
	ListView categoryListView;
	DBAdapter dbAdapter;
	ArrayList<String> listArrayCategory = null;
	
	TextView tvGenScience, tvGenAptitude, tvConstIndia, tvfavorite, tvCurrAffairs, tvGenKnowledge, tvHindiVersion; 
	Button bGKStudy , bGKTest, bGSStudy, bGSTest, bCIStudy, bCITest, bCAStudy, bCATest, bIHStudy, bIHTest,  bGAStudy, bGATest, 
	bFavoriteStudy, bFavoriteTest, bGKNotes, bInterviewFAQ, bComputerStudy, bComputerTest, bHindiVersion, bKannadaVersion,
	bLatestMCQStudy, bLatestMCQSTest, bLatestNotes;
	
	
	/**
	 * Assigned only inside requestGoogleInterSteralAds, and its listener shows the ad as soon as
	 * it loads.
	 */
	private InterstitialAd interstitial;




    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Must run after setContentView, because it looks up the ad view from the inflated layout.
		requestGoogleBannerAds();
		
		//Download New MCQ
		getLastRecordCount();
		
		// getLastRecordCount must run first, so the background request carries the stored MCQ id.
		// The download is asynchronous, so onCreate goes on to bind the views without waiting.
		getJSON();	
		
		//Download NEW NOTES
		
		getLastRecordCountNotes();
		// Same read-then-download order for Notes. Both tasks use execute(), which on current
		// Android runs them one after the other on the default serial executor.
		getJSONNotes();	

		// These TextViews are looked up, but nothing else in this class reads them.
		tvGenKnowledge = (TextView) findViewById(R.id.tvTopic1);
		tvGenScience = (TextView) findViewById(R.id.tvTopic2);
		tvConstIndia = (TextView) findViewById(R.id.tvTopic3);
		tvGenAptitude = (TextView) findViewById(R.id.tvTopic5);
		tvfavorite = (TextView) findViewById(R.id.tvTopic6);
		tvHindiVersion = (TextView) findViewById(R.id.tvTopic9);
		
		bGKStudy = (Button)findViewById(R.id.bSelfStudy1);
		bGKTest = (Button)findViewById(R.id.bTest1);
		bGSStudy = (Button)findViewById(R.id.bSelfStudy2);
		bGSTest = (Button)findViewById(R.id.bTest2);
		bCIStudy = (Button)findViewById(R.id.bSelfStudy3);
		bCITest = (Button)findViewById(R.id.bTest3);
		bCAStudy = (Button)findViewById(R.id.bSelfStudy4);
		bCATest = (Button)findViewById(R.id.bTest4);
		bIHStudy = (Button)findViewById(R.id.bSelfStudyIH);
		bIHTest = (Button)findViewById(R.id.bTestIH);
		bGAStudy = (Button)findViewById(R.id.bSelfStudy5);
		bGATest = (Button)findViewById(R.id.bTest5);
		bFavoriteStudy = (Button)findViewById(R.id.bSelfStudy6);
		bFavoriteTest = (Button)findViewById(R.id.bTest6);
		bGKNotes = (Button)findViewById(R.id.bGKNotes);
		bInterviewFAQ = (Button)findViewById(R.id.bInterviewFAQ);
		bComputerStudy = (Button)findViewById(R.id.bSelfStudyComputer);
		bComputerTest = (Button)findViewById(R.id.bTestComputer);
		bHindiVersion = (Button)findViewById(R.id.bDownload_Hindi_Version);
		bKannadaVersion = (Button)findViewById(R.id.bDownload_Kannada_Version);

		bLatestMCQStudy = (Button)findViewById(R.id.bSelfStudyNewMCQ);
		bLatestMCQSTest = (Button)findViewById(R.id.bTestNewMCQ);
		bLatestNotes = (Button)findViewById(R.id.bSelfStudyNewNotes);

		// Every button shares this activity as its listener, and onClick tells them apart by view
		// id.
		bGKStudy.setOnClickListener(this);
		bGKTest.setOnClickListener(this);
		bGSStudy.setOnClickListener(this);
		bGSTest.setOnClickListener(this);
		bCIStudy.setOnClickListener(this);
		bCITest.setOnClickListener(this);
		bCAStudy.setOnClickListener(this);
		bCATest.setOnClickListener(this);
		bIHStudy.setOnClickListener(this);
		bIHTest.setOnClickListener(this);
		bGAStudy.setOnClickListener(this);
		bGATest.setOnClickListener(this);
		bFavoriteStudy.setOnClickListener(this);
		bFavoriteTest.setOnClickListener(this);
		bGKNotes.setOnClickListener(this);
		bInterviewFAQ.setOnClickListener(this);
		bComputerStudy.setOnClickListener(this);
		bComputerTest.setOnClickListener(this);
		bHindiVersion.setOnClickListener(this);
		bKannadaVersion.setOnClickListener(this);
		
		bLatestMCQStudy.setOnClickListener(this);
		bLatestMCQSTest.setOnClickListener(this);
		bLatestNotes.setOnClickListener(this);
		
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.activity_main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	//To handle the action selected in action bar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the about, share and feedback ids are handled here; every item, handled or not,
		// still falls through to the superclass call at the end.
		switch(item.getItemId()){
		case R.id.action_about:
			//To open HTML file
			Intent i1 = new Intent(this, HTMLDetailsDisplay.class);
			// HTMLDetailsDisplay receives the name "About" in "html_file_name" and chooses what to
			// show from it.
			i1.putExtra("html_file_name", c_about_html);
			startActivity(i1);
			
			
			break;
			
		// Passes the share text and subject to whatever app the user picks for plain text.
		case R.id.action_share:
			//Share app link 
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, c_share_app);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, c_email_subject);
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
			
			
			break;
			
		case R.id.action_feedBack:
			//To send email to developer
			Uri uri = Uri.parse(c_email_id);
			// ACTION_SENDTO with a mailto URI limits the choice to email apps. Unlike the store
			// links, this call is not wrapped for ActivityNotFoundException.
			Intent myAct = new Intent(Intent.ACTION_SENDTO, uri);
			myAct.putExtra(Intent.EXTRA_SUBJECT, c_email_subject);
			startActivity(myAct);

		
		}
		
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view) {
		
		// Created before the switch and reused by every category case, which only add the two
		// extras. The new-MCQ, notes, favorites and store cases build their own intents and leave
		// this one unused.
		Intent intent = new Intent(this, CategoryActivity.class);
		
		switch (view.getId()) {
		
		
		// The latest-MCQ buttons go to MCQCategoryActivity with only the button type; no category
		// name is set.
		case R.id.bSelfStudyNewMCQ:
			Intent intent5 = new Intent(this, MCQCategoryActivity.class);
			intent5.putExtra("button_type", c_Study);
			startActivity(intent5);
			break;
			
			
		case R.id.bTestNewMCQ:
			Intent intent6 = new Intent(this, MCQCategoryActivity.class);
			intent6.putExtra("button_type", c_Quiz);
			startActivity(intent6);
			break;
			
		case R.id.bSelfStudyNewNotes:
			
			Intent i = new Intent(this, NotesCategoryActivity.class);
			startActivity(i);
			break;
			
		// Each topic has a pair of cases that differ only in button_type. For example, bTest1
		// sends "General Knowledge" with "QuizType".
		case R.id.bSelfStudy1:
			
			intent.putExtra("category_name", c_General_Knowledge);
			intent.putExtra("button_type", c_Study);
			startActivity(intent);
			break;

		case R.id.bTest1:
			
			intent.putExtra("category_name", c_General_Knowledge);
			intent.putExtra("button_type", c_Quiz);
			startActivity(intent);
			break;
			
		case R.id.bSelfStudy2:
			
			intent.putExtra("category_name", c_General_Science);
			intent.putExtra("button_type", c_Study);
			startActivity(intent);
			break;

		case R.id.bTest2: 
			
			intent.putExtra("category_name", c_General_Science);
			intent.putExtra("button_type", c_Quiz);
			startActivity(intent);
			break;
			
		case R.id.bSelfStudy3:
			
			intent.putExtra("category_name", c_Constitution_India);
			intent.putExtra("button_type", c_Study);
			startActivity(intent);
			break;

		case R.id.bTest3: 
			
			intent.putExtra("category_name", c_Constitution_India);
			intent.putExtra("button_type", c_Quiz);
			startActivity(intent);
			break;	
			
		case R.id.bSelfStudy4:
			
			intent.putExtra("category_name", c_Current_Affairs);
			intent.putExtra("button_type", c_Study);
			startActivity(intent);
			break;

		case R.id.bTest4: 
			
			intent.putExtra("category_name", c_Current_Affairs);
			intent.putExtra("button_type", c_Quiz);
			startActivity(intent);
			break;
			
		case R.id.bSelfStudyIH:
			
			intent.putExtra("category_name", c_Indian_History);
			intent.putExtra("button_type", c_Study);
			startActivity(intent);
			break;

		case R.id.bTestIH: 
			
			intent.putExtra("category_name", c_Indian_History);
			intent.putExtra("button_type", c_Quiz);
			startActivity(intent);
			break;
			
		case R.id.bSelfStudyComputer:
			
			intent.putExtra("category_name", c_Computer_Awareness);
			intent.putExtra("button_type", c_Study);
			startActivity(intent);
			break;

		case R.id.bTestComputer: 
			
			intent.putExtra("category_name", c_Computer_Awareness);
			intent.putExtra("button_type", c_Quiz);
			startActivity(intent);
			break;
			
		case R.id.bSelfStudy5:
			
			intent.putExtra("category_name", c_General_Aptitude);
			intent.putExtra("button_type", c_Study);
			startActivity(intent);
			break;

		case R.id.bTest5: 
			
			intent.putExtra("category_name", c_General_Aptitude);
			intent.putExtra("button_type", c_Quiz);
			startActivity(intent);
			break;
			
		case R.id.bSelfStudy6:
			
			//Check whether Favorite questions exist, if not show a message.
			
			dbAdapter = new DBAdapter(this);
			// A fresh adapter is opened just to count favorites. Both branches close the cursor
			// and the adapter before leaving, so no connection outlives the click.
			dbAdapter.open();
			Cursor cur2 = dbAdapter.fetchFavoriteQuestions();
			// With zero favorite rows no screen opens and only the toast appears; one or more rows
			// opens the favorites study screen.
			if (cur2.getCount() > 0){
				cur2.close();
                dbAdapter.close();
                
                //Intent to go to MCQ_Test_Activity screen.
                Intent intent1 = new Intent(this, MCQ_Test_Activity.class);
                // Favorites are sent as an offline category with an empty sub-category, so the
                // target screen reads them from the local database.
                intent1.putExtra("category_name", c_Favorite); //Set Favorite as category
                intent1.putExtra("db_type", "OFFLINE"); //Set the category offline
                intent1.putExtra("sub_category_name", ""); //Empty value is set here.
                startActivity(intent1);

			}else{
				
				cur2.close();
                dbAdapter.close();
			    Toast.makeText(this, "There are no Favorite questions.\nMark questions as favorite by pressing STAR symbol.", Toast.LENGTH_LONG).show();				
				
			}

			
			break;

		case R.id.bTest6: 
			
			// Same favorite check as the study case, but a non-empty result opens QuizActivity,
			// and the empty-case toast points to the menu instead of the star symbol.
			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
			Cursor cur3 = dbAdapter.fetchFavoriteQuestions();
			if (cur3.getCount() > 0){
				
				cur3.close();
                dbAdapter.close();
                
                //Intent to go to QuizActivity screen.
                Intent intent2 = new Intent(this, QuizActivity.class);
                intent2.putExtra("category_name", c_Favorite); //Set Favorite as category
                intent2.putExtra("db_type", "OFFLINE"); //Set the category offline
                intent2.putExtra("sub_category_name", ""); //Empty value is set here.
                startActivity(intent2);
                
			}else{
				
				cur3.close();
                dbAdapter.close();
			    Toast.makeText(this, "There are no Favorite questions.\nMark questions as favorite from Menu.\n\n(i.e.Menu => Mark Favorite).", Toast.LENGTH_LONG).show();	
			}
			
			break;
			
		case R.id.bGKNotes:

			Intent intent3 = new Intent(this, NotesListActivity.class);
			startActivity(intent3);
			
			break;

		// Only the category name is passed; InterviewQAActivity gets no button_type.
		case R.id.bInterviewFAQ:

			Intent intent4 = new Intent(this, InterviewQAActivity.class);
			intent4.putExtra("category_name", c_InterviewFAQs);
			startActivity(intent4);
			
			break;
			
			
		case R.id.bDownload_Hindi_Version:

			Intent marketIntent1 = new Intent();
			marketIntent1.setAction(Intent.ACTION_VIEW);
			marketIntent1.setData(Uri.parse(c_rate_apps_link_Hindi_Version));
			// If no app can handle the store URI, the exception is caught and printed and the
			// click does nothing visible.
			try {
				startActivity(marketIntent1);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			
			break;
			
			
		case R.id.bDownload_Kannada_Version:

			Intent marketIntent2 = new Intent();
			marketIntent2.setAction(Intent.ACTION_VIEW);
			marketIntent2.setData(Uri.parse(c_rate_apps_link_Kannada_Version));
			try {
				startActivity(marketIntent2);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			
			break;
			

		default:
			break;
		
		}
		
		
		
	}

	
	//Method for member to display alert dialog for confirmation to exit app
	//(i.e) When he is going to exit app or click on back button
	@Override
	public void onBackPressed() {

		// The back key never exits directly; the activity only finishes when Yes is chosen in this
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("GK - iLearn");
		builder.setMessage("Do you want to exit application?")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			// finish() closes only this activity.
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		})
		.setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
			// Opens the store page without closing the dialog's activity. A missing store app is
			// caught the same way as in onClick.
			public void onClick(DialogInterface dialog, int id) {
				
				Intent marketIntent1 = new Intent();
				marketIntent1.setAction(Intent.ACTION_VIEW);
				marketIntent1.setData(Uri.parse(c_rate_apps_link));
				try {
					startActivity(marketIntent1);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			// An empty handler is enough here, because the dialog dismisses itself after any
			// button press.
			public void onClick(DialogInterface dialog, int id) {
				// User cancelled the dialog
			}
		});
		// Create and show the AlertDialog
		AlertDialog dialog  = builder.create(); 
		dialog.show();
	}
	
	/**
	 * Loads one banner into the layout's adView. The mode and the test device id come from string
	 * resources, so a build switches between real and test ads without code changes.
	 */
	private void requestGoogleBannerAds() {
        
		AdView adView = (AdView)this.findViewById(R.id.adView);
        
		String adsMode	=	getResources().getString(R.string.MY_ADS_TEST_MODE);
    	String TEST_DEVICE_ID = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);

        // Only the exact value "P" builds a plain request. Any other value, including an empty
        // string, registers the emulator and the configured device as test devices.
        if("P".equals(adsMode)){
            AdRequest adRequest = new AdRequest.Builder().build();                
            adView.loadAd(adRequest);
        }
        else{

	        AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	        .addTestDevice(TEST_DEVICE_ID)
	        .build();
	
	        adView.loadAd(adRequest);
        
        }
    }
	
	/**
	 * Creates a new interstitial each time it is called, replacing the one in the field, and loads
	 * it with the same "P" mode rule as the banner.
	 */
	private void requestGoogleInterSteralAds() {
		
		String adsUnitID	=	getResources().getString(R.string.MY_ADS_UNIT_ID_INTERSTITIAL);
        // Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(adsUnitID);

     // Set an AdListener.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing from onAdLoaded means the ad appears as soon as loading finishes,
                // whatever screen the user is on; when loading fails nothing happens.
                interstitial.show();
            }
            
            @Override
            public void onAdFailedToLoad(int errorCode) {
            	
            }
        });
        
        String adsMode	=	getResources().getString(R.string.MY_ADS_TEST_MODE);
        String TEST_DEVICE_ID = getResources().getString(R.string.MY_ADS_TEST_DEVICE_ID);
        
        if("P".equals(adsMode)){
            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            
         // Begin loading your interstitial.
            interstitial.loadAd(adRequest);

        }
        else {

	        AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	        .addTestDevice(TEST_DEVICE_ID)
	        .build();
	        
	     // Begin loading your interstitial.
           interstitial.loadAd(adRequest);
        }
    }
	
	
	//Store new Notes downloaded from the remote server in the local database
	private void FetchAllDataFromRemoteDBNotes() {

		// Runs on the main thread from onPostExecute and expects JSON_STRING to hold an object
		// with a "result" array of note records.
		ArrayList<Integer> l_id = new ArrayList<Integer>();

		try {
			// A JSONException from a malformed response or a missing key ends processing at that
			// point. Records already inserted stay, and no notification is sent.
			JSONObject jsonObject = new JSONObject(JSON_STRING);
			JSONArray result = jsonObject.getJSONArray("result");

			dbAdapter = new DBAdapter(this);
			dbAdapter.open();

			// Every element must have all six keys, because getInt and getString throw when a key
			// is absent. The id is read only to update dbKeyValue and is not passed to the insert.
			for(int i = 0; i<result.length();i++){
				JSONObject jo = result.getJSONObject(i);

				Integer id = jo.getInt("id");
				String category = jo.getString("category");
				String sub_category = jo.getString("sub_category");
				String set = jo.getString("set");
				String title = jo.getString("title");
				String desc = jo.getString("desc");

				dbAdapter.insertRecordtoNOTESTable(category, sub_category, set, title, desc);

				//Track the highest downloaded record id
				if(id > dbKeyValue){
					dbKeyValue = id;
				}
				
			}

			//Send Notification to member when new questions is added to database.
			if (result.length() > 0){

				// The count is the number of records in this response. For example, 4 new notes
				// give "New 4 Question & Answers Added.!", even though they are notes.
				sendNotification(result.length());

			}


			dbAdapter.close();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	private void getJSONNotes() {

		// A local class, so each call defines and runs a new single-use task. Its callbacks run on
		// the main thread and doInBackground runs off it.
		class GetJSON extends AsyncTask<Void,Void,String> {

			ProgressDialog loading1;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The last two false arguments make the dialog non-indeterminate and not
				// cancelable, so it blocks the screen until onPostExecute dismisses it.
				loading1 = ProgressDialog.show(MainActivity.this,"Fetching Data","Good things takes time.\nPlease Wait...!",false,false);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				// dismiss throws IllegalArgumentException when the dialog's window is no longer
				// attached, for example if the activity was destroyed during the download. It is
				// caught so the parse still runs.
				try {
					loading1.dismiss();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				// Stored in the shared field and then parsed straight away in this same callback,
				// so the parse sees this task's response even when the MCQ task uses the same
				// field.
				JSON_STRING = s;
				//Store the downloaded data in the local database
				FetchAllDataFromRemoteDBNotes();

			}

			@Override
			protected String doInBackground(Void... params) {
				RequestHandler rh = new RequestHandler();

				String s = "";

				// Replaces a null with "0", so the request always carries a parameter value.
				if (recordCountDB_NOTES == null){

					recordCountDB_NOTES = "0";

				}
				// Sends the last stored Notes id as the request parameter, so the server can
				// return only records after it.
				s = rh.sendGetRequestParam("http://gkapp.example/getAllLatestNotes_GK.php?id=", recordCountDB_NOTES);	

				return s;
			}
		}
		GetJSON gj = new GetJSON();
		gj.execute();
	}
	/**
	 * Runs synchronously on the main thread before the download and leaves recordCountDB_NOTES
	 * unchanged when the query returns no rows.
	 */
	private void getLastRecordCountNotes() {
		
		dbAdapter = new DBAdapter(this);
		dbAdapter.open();
		
		//Take Value from Database 
		ArrayList<Integer> listID = new ArrayList<Integer>();
    	ArrayList<String> listCategory = new ArrayList<String>();
        	
    	// The value is read from column 0 of the returned rows; the two lists above are not used.
    	Cursor cur1 = dbAdapter.fetchLastRecordCountNotesDB();
    	if (cur1 != null){
    		if (cur1.moveToFirst() != false) {
                                 
    			int c;

    			// Walks every row and overwrites the field each time, so the last row wins. Rows
    			// "12", "30" and "41" leave "41".
    			for (c=0; c<cur1.getCount(); c++){

    				recordCountDB_NOTES = cur1.getString(0);
    				cur1.moveToNext();
    			}
    		}  
    	}
		
		// Closed here, after both checks; the adapter is closed next so the database is released
		// before the download starts.
		cur1.close();
		dbAdapter.close();

		
	}
	
	
	//Store new MCQ details downloaded from the remote server in the local database
		private void FetchAllDataFromRemoteDB() {

			ArrayList<Integer> l_id = new ArrayList<Integer>();
			ArrayList<String> listCategory = new ArrayList<String>();
			ArrayList<String> listSubCategory = new ArrayList<String>();
			ArrayList<String> listQuestion = new ArrayList<String>();
			ArrayList<String> listAnswer = new ArrayList<String>();
			ArrayList<String> listOptionA = new ArrayList<String>();
			ArrayList<String> listOptionB = new ArrayList<String>();
			ArrayList<String> listOptionC = new ArrayList<String>();
			ArrayList<String> listOptionD = new ArrayList<String>();
			ArrayList<String> listExplanations = new ArrayList<String>();


			JSONObject jsonObject = null;
			try {
				// Same contract as the Notes parser, except each "result" element must carry the
				// nine MCQ keys plus "id".
				jsonObject = new JSONObject(JSON_STRING);
				JSONArray result = jsonObject.getJSONArray("result");

				dbAdapter = new DBAdapter(this);
				dbAdapter.open();

				for(int i = 0; i<result.length();i++){
					JSONObject jo = result.getJSONObject(i);

					Integer id = jo.getInt("id");
					String category = jo.getString("category");
					// The "set" value becomes the sub-category, both in the MCQ table and in the
					// old-storage insert below.
					String sub_category = jo.getString("set");
					String question = jo.getString("question");
					String optionA = jo.getString("optionA");
					String optionB = jo.getString("optionB");
					String optionC = jo.getString("optionC");
					String optionD = jo.getString("optionD");
					String answer = jo.getString("answer");
					String explanation = jo.getString("explanations");

					// Every record goes into the MCQ table; some are also copied below.
					dbAdapter.insertRecordtoMCQTable(category, sub_category, question, optionA, optionB, optionC, optionD, answer, explanation);

					// Checks are tried in order and only the first match copies the record. Each
					// accepts the title-case constant or the upper-case literal as a substring:
					// "CURRENT AFFAIRS - June" matches the first branch and is stored under
					// "Current Affairs". Categories outside these five, such as Indian History,
					// are only in the MCQ table.
					if (category.contains(c_Current_Affairs) || category.contains("CURRENT AFFAIRS")){

						// This insert takes the sub-category first and then the normalized
						// category constant, the reverse of the order used by
						// insertRecordtoMCQTable.
						dbAdapter.insertRecordtoMCQCAtoOldDB(sub_category, c_Current_Affairs, question, optionA, optionB, optionC, optionD, answer, explanation);

					}else if (category.contains(c_General_Science) || category.contains("GENERAL SCIENCE")){

						dbAdapter.insertRecordtoMCQCAtoOldDB(sub_category, c_General_Science, question, optionA, optionB, optionC, optionD, answer, explanation);

					}else if (category.contains(c_General_English) || category.contains("GENERAL ENGLISH")){

						dbAdapter.insertRecordtoMCQCAtoOldDB(sub_category, c_General_English, question, optionA, optionB, optionC, optionD, answer, explanation);

					}else if (category.contains(c_General_Aptitude) || category.contains("GENERAL APTITUDE")){

						dbAdapter.insertRecordtoMCQCAtoOldDB(sub_category, c_General_Aptitude, question, optionA, optionB, optionC, optionD, answer, explanation);

					}else if (category.contains(c_Constitution_India) || category.contains("CONSTITUTION OF INDIA")){

						dbAdapter.insertRecordtoMCQCAtoOldDB(sub_category, c_Constitution_India, question, optionA, optionB, optionC, optionD, answer, explanation);
					}
					
					//Track the highest downloaded record id
					if(id > dbKeyValue){
						dbKeyValue = id;
					}
					
				}

				//Send Notification to member when new questions is added to database.
				if (result.length() > 0){

					// Reports the number of records in the response, not the number copied to old
					// storage.
					sendNotification(result.length());
					
				}


				dbAdapter.close();

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Mirrors getJSONNotes for MCQs: the same progress dialog, dismiss guard and shared-field
		 * handoff, with a different request and parser.
		 */
		private void getJSON() {

			class GetJSON extends AsyncTask<Void,Void,String> {

				ProgressDialog loading;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// Non-cancelable, like the Notes dialog; when both tasks are pending, two
					// progress dialogs are shown together.
					loading = ProgressDialog.show(MainActivity.this,"Fetching Data","Please Wait...!",false,false);
				}

				@Override
				protected void onPostExecute(String s) {
					super.onPostExecute(s);
					try {
						loading.dismiss();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					JSON_STRING = s;
					//Store the downloaded data in the local database
					FetchAllDataFromRemoteDB();

				}

				@Override
				protected String doInBackground(Void... params) {
					RequestHandler rh = new RequestHandler();

					String s = "";

					if (recordCountDB_MCQ == null){

						recordCountDB_MCQ = "0";

					}
					// Sends the last stored MCQ id, so a new install with an empty table sends
					// "0".
					s = rh.sendGetRequestParam("http://gkapp.example/getAllLatestMCQ_GK.php?id=", recordCountDB_MCQ);	

					return s;
				}
			}
			GetJSON gj = new GetJSON();
			gj.execute();
		}
		
		
		
		/**
		 * Same last-row rule as getLastRecordCountNotes, using the MCQ query; with no rows
		 * recordCountDB_MCQ keeps its earlier value.
		 */
		private void getLastRecordCount() {
			
			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
			
			//Take Value from Database 
			ArrayList<Integer> listID = new ArrayList<Integer>();
	    	ArrayList<String> listCategory = new ArrayList<String>();
	        	
	    	Cursor cur1 = dbAdapter.fetchLastRecordCountMCQ();
	    	if (cur1 != null){
	    		if (cur1.moveToFirst() != false) {
	                                 
	    			int c;

	    			// With rows "5" and "9", the field ends as "9".
	    			for (c=0; c<cur1.getCount(); c++){

	    				recordCountDB_MCQ = cur1.getString(0);
	    				cur1.moveToNext();
	    			}
	    		}  
	    	}
			
			cur1.close();
			dbAdapter.close();

			
		}

/**
 * Called from both parsers on the main thread after their inserts. Tapping the notification opens
 * a MainActivity, which starts the download cycle again in onCreate.
 */
private void sendNotification(Integer l_Record_Count) {
	
	// The message is built from the record count alone, so 3 records give "New 3 Question &
	// Answers Added.!".
	String l_Message = "New "+ l_Record_Count + " Question & Answers Added.!";
	
    NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(this)
    .setSmallIcon(R.drawable.gk_ilearn)
    .setContentTitle("GK iLearn - App")
    .setContentText(l_Message);
    // Creates an explicit intent for an Activity in your app
    Intent resultIntent = new Intent(this, MainActivity.class);
    
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one matching PendingIntent and updates its
    // extras instead of creating another.
    PendingIntent resultPendingIntent =
    	    PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    
    mBuilder.setContentIntent(resultPendingIntent);
    // A fixed id means a later notification replaces the earlier one, so after both downloads the
    // user sees only the count from the last parser.
    int mNotificationId = 1;
    // Gets an instance of the NotificationManager service
    NotificationManager mNotifyMgr = 
            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // Builds the notification and issues it.
    mNotifyMgr.notify(mNotificationId, mBuilder.build());

	
}	

  
}
