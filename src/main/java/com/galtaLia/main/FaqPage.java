/*
 * Loads the address from the "url" extra into a WebView placed in the base layout's container. The
 * base top bar is hidden and the background is white. JavaScript, file access, wide viewport, zoom
 * and a fixed user-agent string are set before loading.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Help Page.
 * 
 */
public class FaqPage extends BaseActivity {

	private LinearLayout ll_Parent;
	private LinearLayout ll_Child;
	private String URL = "";
	private LinearLayout ll_baseTop;
	private WebView webviewFaq;

	/** Called when the Help is first created. */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_baseTop = (LinearLayout) findViewById(R.id.base_LY_top);
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// The top bar of the base layout is hidden so the WebView gets that space.
		ll_baseTop.setVisibility(View.GONE);
		ll_Parent.setBackgroundColor(Color.WHITE);
		ll_Child = new LinearLayout(FaqPage.this);
		ll_Child = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_page, null);
		ll_Parent.addView(ll_Child);
		webviewFaq = (WebView) ll_Parent.findViewById(R.id.faq_webview);
		Bundle b = getIntent().getExtras();
		// Without extras b is null, so the launcher must supply "url".
		URL = b.getString("url");
		webviewFaq.getSettings().setJavaScriptEnabled(true);
		webviewFaq.getSettings().setUseWideViewPort(true);
		webviewFaq.getSettings().setAllowFileAccess(true);
		// Replaces the device's default user-agent with a fixed mobile one.
		webviewFaq.getSettings().setUserAgentString(
				"Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");

		webviewFaq.getSettings().setBuiltInZoomControls(true);
		webviewFaq.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// The page starts at 15 percent scale, zoomed out, and the built-in controls let the user
		// zoom in.
		webviewFaq.setInitialScale(15);

		// Set webview to zoom
		webviewFaq.getSettings().setSupportZoom(true);

		webviewFaq.loadUrl(URL);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webviewFaq.setWebViewClient(new WebViewClient());

	}
}
