/*
 * Fetches the About Us content from the server and shows it. When the reply names a web address it
 * hands off to AboutUs; otherwise it fills a title, a description, an HTML view and an optional
 * picture. onCreate builds the screen into the base layout, then starts AboutUsAsyncTask when a
 * connection is available, or shows a connection warning when it is not. The task stores the reply
 * in mAboutusResponse, which onPreExecute and handleResponse both read, caches it through
 * CacheUtils and passes it to handleResponse on the UI thread. onStart and onStop keep the shared
 * foreground flag in MyApplication up to date.
 */
package com.galtaLia.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.util.ImageLoader;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

import org.json.JSONObject;

public class AboutUsFalse extends BaseActivity {

	private LinearLayout ll_Parent, ll_Child, ll_BaseTop;
	private TextView txtViewDesc, txtViewAboutUs;
	private ImageView imgViewAboutUs;
	private ImageLoader mImageloader;
	/**
	 * Raw JSON reply text. It is null until the task succeeds, and whether it is null decides if
	 * the loading dialog and the offline warning appear.
	 */
	private String mAboutusResponse = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mImageloader = new ImageLoader(getApplicationContext());

		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Child = new LinearLayout(this);

		ll_Child = (LinearLayout) getLayoutInflater().inflate(
				R.layout.about_us_false_response, null);

		ll_Parent.addView(ll_Child);

		ll_BaseTop = (LinearLayout) findViewById(R.id.base_LY_top);
		ll_BaseTop.setVisibility(View.GONE);

		txtViewAboutUs = (TextView) ll_Parent.findViewById(R.id.about_us_titletxt);
		txtViewDesc = (TextView) ll_Parent.findViewById(R.id.about_us_destxt);
		imgViewAboutUs = (ImageView) ll_Parent.findViewById(R.id.aboutus_page_imageView);

		if (mAboutusResponse != null)
			handleResponse(mAboutusResponse);

		if (AppUtility.isConnectivityAvailable(AboutUsFalse.this)) {

			new AboutUsAsyncTask().execute();

		} else if (mAboutusResponse == null) {

			AppUtility.showDoalogPopUp(AboutUsFalse.this,
					"The application requires working internet connection.");

		}

	}

	class AboutUsAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * The dialog is only created when there is no reply yet, so onPostExecute checks it for
		 * null before dismissing it.
		 */
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			if (mAboutusResponse == null) {
				mProgressDialog = ProgressDialog.show(AboutUsFalse.this, "", getResources().getString(R.string.loading), true);
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// This runs off the UI thread. Any exception is swallowed and leaves
				// mAboutusResponse as it was, and onPostExecute still runs with that value.
				mAboutusResponse = commonPost.supportGroup("42", "13");
				Log.d("Web_Response", mAboutusResponse);
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			CacheUtils.setAboutUsData(AboutUsFalse.this, mAboutusResponse);
			handleResponse(mAboutusResponse);
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}

	}

	private void handleResponse(String mAboutusResponse2) {
		try {

			// The expected shape is {"response": {...}}, holding is_url plus either url or
			// content, title and image. Any missing key or parse error lands in the outer catch
			// and leaves the screen unchanged.
			JSONObject myjson1 = new JSONObject(mAboutusResponse)
					.getJSONObject("response");

			// Only the string "1" opens the web screen; every other value takes the content
			// branch.
			if (myjson1.getString("is_url").equals("1")) {
				Intent intent = new Intent(this, AboutUs.class);
				Bundle bundle = new Bundle();

				String tempURL = myjson1.getString("url");
				bundle.putString("url", tempURL);

				intent.putExtras(bundle);

				startActivity(intent);
			}

			else {

				String content = myjson1.getString("content");
				String title = myjson1.getString("title");
				String picture = myjson1.getString("image");

				txtViewAboutUs.setText(title);
				txtViewDesc.setText(content);

				WebView discharge_details_page_web_descri = (WebView) ll_Parent
						.findViewById(R.id.discharge_details_page_web_descri);

				// The same content string is also rendered here as HTML, with no base URL, and the
				// view is made transparent so the layout background shows through.
				discharge_details_page_web_descri.loadDataWithBaseURL(null, content, "text/html",
						"utf-8", null);

				discharge_details_page_web_descri
						.setBackgroundColor(Color.TRANSPARENT);

				// An empty image name hides the picture. Otherwise the view is tagged with the
				// same address that is then loaded into it, and image errors are swallowed so the
				// text still shows.
				if (picture.equals("")) {
					imgViewAboutUs.setVisibility(View.GONE);

				}

				else {
					try {
						imgViewAboutUs
								.setTag("http://media.example/apps/uploads/recipe/thumb/"
										+ picture);
						mImageloader
								.displayImage(
										"http://media.example/apps/uploads/recipe/thumb/"
												+ picture,
										AboutUsFalse.this, imgViewAboutUs);

					} catch (Exception e) {

					}

				}
			}

		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// isAppInForeground is true between onStart and onStop of this or another screen.
		MyApplication.isAppInForeground = true;

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving this screen keeps the flag true only while MyApplication.startedScreens is above
		// zero.
		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
	}
}
