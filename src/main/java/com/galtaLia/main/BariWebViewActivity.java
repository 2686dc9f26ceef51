/*
 * Loads one web page in a full-screen WebView; the address is read once from the starting intent
 * in onCreate, and nothing else keeps state.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a product's web page; the String extra "B_KEY_URL" carries its address.
 */
public class BariWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bari_webview);
		WebView webView = (WebView) findViewById(R.id.onlineseminar_webview);
		// Links followed on the page stay in this view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("B_KEY_URL"));
	}
}
