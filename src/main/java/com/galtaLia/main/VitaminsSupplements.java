/*
 * Reuses the vitamins layout as a bare web viewer: the title and picture views are hidden, and the
 * WebView, with JavaScript on, loads the address given in the Victaminsurl extra.
 */
package com.galtaLia.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Vitamins & supplements as a web page: the String extra "Victaminsurl" carries its address.
 */
public class VitaminsSupplements extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout content = (LinearLayout) findViewById(R.id.baseLinearLayout);
		content.addView(getLayoutInflater().inflate(R.layout.vitamins_supplements, null));
		// Both views hidden here are the ones VitaminsAndSupplementsFalse fills, so only the
		// WebView takes space.
		content.findViewById(R.id.vitamins_list_page_title).setVisibility(View.GONE);
		content.findViewById(R.id.aboutus_page_imageView).setVisibility(View.GONE);
		WebView webView = (WebView) content.findViewById(R.id.vitamins_webview_supplements);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("Victaminsurl"));
	}
}
