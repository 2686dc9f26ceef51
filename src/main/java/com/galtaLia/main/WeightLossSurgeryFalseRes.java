/*
 * Shows the weight-loss-surgery page, either as a web address or as a title, HTML and picture,
 * parsed from a JSON reply. onCreate renders the cached reply through handleResponse and then, if
 * online, runs WeightLossSurgeryAsyncTask. That task fetches a fresh reply, renders it through the
 * same method and caches it only when it parsed. The cached flag passed to the task decides
 * whether a progress dialog covers the screen while fetching.
 */
package com.galtaLia.main;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.util.ImageLoader;
import com.galtaLia.webService.CommonPostMethodBarriapp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weight-loss-surgery information (dashboard menu id 9): the clinic's page for the content id the
 * dashboard puts in DashboardActivity.mMenuIDStr ("10"). Like AboutUsFalse, a reply with is_url "1"
 * is a web page; otherwise it holds the title, the HTML content and a picture. The last reply is
 * cached and shown first, also offline.
 */
public class WeightLossSurgeryFalseRes extends BaseActivity {

	private TextView txtViewTitle;
	private ImageView imgViewPicture;
	private WebView webViewContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		llContent.addView(getLayoutInflater().inflate(R.layout.weightloss_false_response, null));
		txtViewTitle = (TextView) findViewById(R.id.weight_loss_surgery_title_txt);
		imgViewPicture = (ImageView) findViewById(R.id.weight_loss_details_page_imageView);
		webViewContent = (WebView) findViewById(R.id.weightloss_surgery_webView);

		// A cached reply that does not parse makes this false, which both allows the offline
		// dialog below and turns on the task's progress dialog.
		boolean cached = handleResponse(CacheUtils.getWeightLossSurgeryData(this));
		if (AppUtility.isConnectivityAvailable(this)) {
			new WeightLossSurgeryAsyncTask(cached).execute();
		} else if (!cached) {
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}
	}

	/** Shows the reply {"response":{is_url, url, title, content, image}}; false when it is not one. */
	private boolean handleResponse(String reply) {
		try {
			// getString throws for any missing key, so a reply lacking one of the fields it reads
			// counts as no page.
			JSONObject page = new JSONObject(reply).getJSONObject("response");
			// With is_url "1" only url is read; title, content and image may be absent.
			if (page.getString("is_url").equals("1")) {
				txtViewTitle.setVisibility(View.GONE);
				imgViewPicture.setVisibility(View.GONE);
				webViewContent.loadUrl(page.getString("url"));
				return true;
			}
			txtViewTitle.setText(page.getString("title"));
			webViewContent.loadDataWithBaseURL(null, page.getString("content"), "text/html", "utf-8", null);
			String picture = page.getString("image");
			// An empty image name hides the picture instead of loading a prefix-only address.
			if (picture.equals("")) {
				imgViewPicture.setVisibility(View.GONE);
			} else {
				String url = "http://media.example/apps/uploads/recipe/thumb/" + picture;
				imgViewPicture.setTag(url);
				new ImageLoader(getApplicationContext()).displayImage(url, this, imgViewPicture);
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	private class WeightLossSurgeryAsyncTask extends AsyncTask<Void, Void, String> {
		/**
		 * True when cached content is already on screen, so the fetch runs without a progress
		 * dialog.
		 */
		private final boolean mCached;
		private ProgressDialog mProgressDialog;

		WeightLossSurgeryAsyncTask(boolean cached) {
			mCached = cached;
		}

		@Override
		protected void onPreExecute() {
			if (!mCached) {
				mProgressDialog = ProgressDialog.show(WeightLossSurgeryFalseRes.this, "", getString(R.string.loading), true);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			return new CommonPostMethodBarriapp().supportGroup("42", DashboardActivity.mMenuIDStr);
		}

		@Override
		protected void onPostExecute(String reply) {
			// The dialog exists only when nothing was cached, hence the null check.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Only a reply that rendered is cached, so a failed fetch keeps the last good one for
			// the next start.
			if (handleResponse(reply)) {
				CacheUtils.setWeightLossSurgeryData(WeightLossSurgeryFalseRes.this, reply);
			}
		}
	}
}
