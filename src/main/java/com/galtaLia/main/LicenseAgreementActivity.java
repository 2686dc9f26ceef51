/*
 * Shows a license text, read from a bundled resource, as HTML in a web view. Tapping the agree
 * area stores a license status of "1" and starts DoctorIntroActivity. It then finishes, so Back
 * does not return to the agreement.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.galtaLia.util.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

@SuppressLint("SetJavaScriptEnabled")
public class LicenseAgreementActivity extends Activity {

	private LinearLayout ll_iAgree;
	private WebView webViewLicense;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.license_agreement_activity);

		ll_iAgree = (LinearLayout) findViewById(R.id.licn_agr_act_linear1);
		webViewLicense = (WebView) findViewById(R.id.licn_agr_act_webView);
		// A failed read is ignored: the web view stays empty, but the agree area still works.
		try {
			loadRawFile();
		} catch (Exception e) {
		}

		ll_iAgree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The status is saved before navigating, so it is recorded even if the next screen
				// fails to open.
				PreferenceUtils.setLicenseStatus(LicenseAgreementActivity.this, "1");
				Intent mIntent = new Intent(LicenseAgreementActivity.this,
						DoctorIntroActivity.class);
				startActivity(mIntent);
				finish();
			}
		});
	}

	/**
	 * Loads the bundled license text into the web view.
	 * 
	 * @throws IOException
	 */
	public void loadRawFile() throws IOException {

		StringBuffer buf = new StringBuffer();
		// The resource with id app_ins is read as raw bytes, one line at a time.
		InputStream is = this.getResources().openRawResource(R.drawable.app_ins);
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String str;
		if (is != null) {
			while ((str = reader.readLine()) != null) {

				// readLine drops line terminators, so a newline is appended to each line to keep
				// the text's line structure.
				buf.append(str + "\n");
			}
		}
		is.close();

		webViewLicense.setWebChromeClient(new WebChromeClient());
		webViewLicense.setWebViewClient(new WebViewClient());

		// for horizontal scroll bar
		webViewLicense.setHorizontalScrollBarEnabled(true);
		// for vertical scroll bar
		webViewLicense.setVerticalScrollBarEnabled(true);

		webViewLicense.setWebViewClient(new WebViewClient());
		webViewLicense.setWebViewClient(new WebViewClient());
		// JavaScript in the loaded HTML runs; the class-level annotation silences the lint warning
		// about enabling it.
		webViewLicense.getSettings().setJavaScriptEnabled(true);
		webViewLicense.setScrollbarFadingEnabled(true);
		// The HTML comes from the string built above, with "fake-url" as the base URL for relative
		// links and no history URL.
		webViewLicense.loadDataWithBaseURL("fake-url", buf.toString(), "text/html", "UTF-8", null);
	}
}
