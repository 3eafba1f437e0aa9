/*
 * Displays a bundled HTML asset, chosen by the launching intent, in a full-window WebView.
 */
package com.norvelio.GKIndia2013;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;

public class HTMLDetailsDisplay extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		// The html_file_name extra gives the asset's name without its .html suffix.
		webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("html_file_name") + ".html");
	}
}
