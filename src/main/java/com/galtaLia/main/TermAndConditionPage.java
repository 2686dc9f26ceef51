/*
 * Shows the terms text. onCreate inflates the term_and_condition layout into the base layout and
 * shows a loading dialog. It then starts a thread that closes the dialog after three seconds, and
 * calls PlayWithRawFiles to read the raw resource and load it into the WebView as HTML.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TermAndConditionPage extends BaseActivity {

	LinearLayout TermAndConditionllContent, TermAndConditionlldesign ,base_LY_top;
	ProgressDialog lodingProgressDialog;
	WebView qAns;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TermAndConditionllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);

		
		TermAndConditionlldesign = new LinearLayout(this);
		TermAndConditionlldesign = (LinearLayout) getLayoutInflater().inflate(
				R.layout.term_and_condition, null);

		// The layout is added before the WebView lookup, so findViewById on the base layout can
		// find it.
		TermAndConditionllContent.addView(TermAndConditionlldesign);
		// The loading dialog is shown before the page is filled and is closed by the timer thread
		// below, not when loading ends, or by onDestroy when the screen closes first.
		lodingProgressDialog = ProgressDialog.show(this, "", "Loading", true);
		
		qAns = (WebView) TermAndConditionllContent.findViewById(R.id.term_codition_txt);

		// Sleeps 3000 ms off the UI thread, then posts the dismiss to the UI thread, where dialog
		// calls must run.
		Thread _trd1 = new Thread() {

			@Override
			public void run() {

				try {
					sleep(3000);
					runOnUiThread(new Runnable() {
						@Override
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
		qAns.setScrollbarFadingEnabled(true);
		// An IOException from reading is caught and dropped, leaving the WebView empty.
		try {
			PlayWithRawFiles();
		} catch (Exception e1) {
		}
	}
	

	@Override
	protected void onDestroy() {
		lodingProgressDialog.dismiss();
		super.onDestroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void PlayWithRawFiles() throws IOException
            {
        // Reads the app_ins resource and shows it as HTML in the WebView.
        String str = "";
        StringBuffer buf = new StringBuffer();
        InputStream is = this.getResources().openRawResource(R.drawable.app_ins);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        if (is != null) {
            // readLine strips line ends, so each line gets "\n" back: the lines "a" and "b" give
            // "a\nb\n".
            while ((str = reader.readLine()) != null) {
                buf.append(str + "\n" );
            } } is.close();

            qAns.setWebViewClient(new WebViewClient());
    		qAns.setHorizontalScrollBarEnabled(true);
    		qAns.setVerticalScrollBarEnabled(true);
    		qAns.setWebViewClient(new WebViewClient());
    		qAns.setWebViewClient(new WebViewClient());
    		// JavaScript is switched on before the HTML is loaded, so any scripts in the text run.
    		qAns.getSettings().setJavaScriptEnabled(true);
    		qAns.loadDataWithBaseURL("fake-url", buf.toString(),"text/html" , "UTF-8", null);
               

}

}
