/*
 * Shows a web page full-screen inside the shared base layout. onCreate inflates the page into the
 * base container, hides the base top bar, reads the address from the "url" extra and loads it into
 * a zoomable WebView. A loading dialog opens at once and is closed either by a background timer
 * four seconds later or by onDestroy, whichever comes first.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class AboutUs extends BaseActivity {

	private WebView webViewAboutUs;
	private ProgressDialog lodingProgressDialog;
	private String URL = "";

	private LinearLayout ll_Parent, ll_Child, ll_BaseTop;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Child = new LinearLayout(this);

		ll_Child = (LinearLayout) getLayoutInflater().inflate(
				R.layout.about_us_page, null);

		ll_Parent.addView(ll_Child);

		// The dialog is indeterminate, and nothing ties its closing to the page actually finishing
		// loading.
		lodingProgressDialog = ProgressDialog.show(AboutUs.this, "", "Loading",
				true);

		webViewAboutUs = (WebView) ll_Parent.findViewById(R.id.about_us_webview);

		ll_BaseTop = (LinearLayout) findViewById(R.id.base_LY_top);
		ll_BaseTop.setVisibility(View.GONE);

		Bundle tempurl = getIntent().getExtras();
		// The "url" extra is put there by AboutUsFalse when the server reply flags a link instead
		// of inline content.
		URL = tempurl.getString("url");

		webViewAboutUs.getSettings().setJavaScriptEnabled(true);
		webViewAboutUs.getSettings().setUseWideViewPort(true);
		webViewAboutUs.getSettings().setAllowFileAccess(false);
		webViewAboutUs.getSettings().setUserAgentString(
				"Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		webViewAboutUs.getSettings().setBuiltInZoomControls(true);
		webViewAboutUs.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// The initial scale is a percentage, so 15 starts the page zoomed far out, matching the
		// FAR default zoom; the built-in controls let the user zoom back in.
		webViewAboutUs.setInitialScale(15);
		webViewAboutUs.getSettings().setSupportZoom(true);

		webViewAboutUs.loadUrl(URL);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
		// an external browser.
		webViewAboutUs.setWebViewClient(new WebViewClient());

		// dismiss the loading dialog after a fixed delay, unless the screen has closed it first
		Thread _trd1 = new Thread() {
			@Override
			public void run() {
				try {
					sleep(4000);
					runOnUiThread(new Runnable() {
						public void run() {
							lodingProgressDialog.dismiss();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		_trd1.start();

	}

	@Override
	protected void onDestroy() {
		// Closed with the screen, so the timer's later dismiss finds it closed already.
		lodingProgressDialog.dismiss();
		super.onDestroy();
	}

}
