/*
 * Shows the web page whose address arrives in the "fburl" extra, inside a WebView placed in the
 * base layout, with the shared top bar hidden. A loading dialog appears before the page loads. A
 * background thread dismisses it on the UI thread after a fixed three seconds, not when the page
 * finishes, and onDestroy dismisses it too.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

@SuppressLint("SetJavaScriptEnabled")
public class SupportGroupFb extends BaseActivity {
	
	LinearLayout SupportGrllContent,base_LY_top;
	LinearLayout SupportGrlldesign;
	
	
	ProgressDialog lodingProgressDialog;
	WebView support_group_webview;
	String URL="";
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		SupportGrllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		SupportGrllContent.setBackgroundColor(Color.WHITE);
		SupportGrlldesign = new LinearLayout(this);
		lodingProgressDialog = ProgressDialog.show(this, "", "Loading", true);
		SupportGrlldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.facebook_webiew, null);
		SupportGrllContent.addView(SupportGrlldesign);
		support_group_webview=(WebView) SupportGrllContent.findViewById(R.id.support_group_webview);
		
		
		base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
		base_LY_top.setVisibility(View.GONE);
		
		loadUrl();
		
		
		// Dismiss the loading dialog after a fixed delay
		Thread _trd1 = new Thread(){
			public void run(){
				try{
					sleep(3000);
					runOnUiThread(new Runnable() {
						public void run() {
							lodingProgressDialog.dismiss();
						}
					});
				}catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};_trd1.start();
		
		
		
	}
	
	@Override
	protected void onDestroy() {
		// The loading dialog goes with the screen; the timer's later dismiss then does nothing.
		lodingProgressDialog.dismiss();
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	public void loadUrl(){
		try{
			
			Bundle b = getIntent().getExtras();
			// A missing extras bundle throws here, and the empty catch then leaves the WebView
			// without a page.
			URL=b.getString("fburl");
			
			
			support_group_webview.getSettings().setJavaScriptEnabled(true);
			support_group_webview.getSettings().setUseWideViewPort(true);
			support_group_webview.getSettings().setAllowFileAccess(true);
			support_group_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
			support_group_webview.getSettings().setBuiltInZoomControls(true);
			support_group_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			// setInitialScale takes a percentage, so the page starts at 12 percent, zoomed far
			// out, with the built-in zoom controls to enlarge it.
			support_group_webview.setInitialScale(12);
			support_group_webview.getSettings().setSupportZoom(true);
			support_group_webview.loadUrl(URL);
			// A plain WebViewClient keeps followed links inside this WebView rather than handing
			// them to another app.
			support_group_webview.setWebViewClient(new WebViewClient());
		}catch (Exception e) {
		}
	}
	
}
