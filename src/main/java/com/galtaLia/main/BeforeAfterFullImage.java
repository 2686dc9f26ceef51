/*
 * Shows a single image full screen. The base bar's home, settings and back icons are hidden and
 * the close button is shown, which finishes the screen. The file name comes from the "image" extra
 * and is appended to a fixed thumbnail URL, and ImageLoader displays it. Two helpers fetch an
 * image over HttpURLConnection with a Basic authorization header and decode it into a Bitmap.
 */
package com.galtaLia.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtaLia.util.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BeforeAfterFullImage extends BaseActivity {
	LinearLayout llContent, lldesign, contact_surgen_layout_nextLL,
			contact_surgen_layout_btnPreviousLL;
	ImageView mImageView;
	ImageLoader imageloader;
	int newWidth, newHeight;
	String imageURL = "";
	Bitmap resizedBitmap = null;
	Bitmap x = null;
	/**
	 * Static, so it keeps its value across instances and across calls to drawableWidht.
	 */
	static Bitmap widthBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageViewHome.setVisibility(View.GONE);
		imageViewSetting.setVisibility(View.GONE);
		imageViewBack.setVisibility(View.GONE);
		imageViewBack.setVisibility(View.GONE);
		btnClose.setVisibility(View.VISIBLE);
		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		llContent.setGravity(Gravity.CENTER_HORIZONTAL);
		lldesign = new LinearLayout(this);
		imageloader = new ImageLoader(getApplicationContext());
		// The screen must be started with extras; without any, getExtras() returns null and this
		// line throws. A missing "image" key gives null, which turns into the text "null" in the
		// URL.
		imageURL = this.getIntent().getExtras().getString("image");
		lldesign = (LinearLayout) getLayoutInflater().inflate(
				R.layout.fullview_before_after, null);
		llContent.setGravity(Gravity.CENTER_VERTICAL);
		llContent.addView(lldesign);
		mImageView = (ImageView) llContent
				.findViewById(R.id.before_after_full_image);
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();

		bmOptions.inSampleSize = 1;
		// The tag and the load URL are built from the same text and must stay identical.
		mImageView.setTag("http://www.photos-host.example/apps/uploads/recipe/thumb/"
				+ imageURL);
		imageloader.displayImage(
				"http://www.photos-host.example/apps/uploads/recipe/thumb/" + imageURL,
				this, mImageView);
	}

	/**
	 * Returns null when opening the connection throws IOException or decoding runs out of memory.
	 */
	private Bitmap LoadImage(String URL, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = OpenHttpConnection(URL);
			try {
				bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

		} catch (IOException e1) {
		}
		return bitmap;
	}

	/**
	 * Gives the response stream only for HTTP 200. Any other status, or any exception after the
	 * connection is opened, yields null, so callers must handle null. A malformed URL throws
	 * before the try block and reaches the caller.
	 */
	private InputStream OpenHttpConnection(String strURL) throws IOException {
		InputStream inputStream = null;
		URL url = new URL(strURL);
		URLConnection conn = url.openConnection();

		try {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			// Builds a Basic authorization value by Base64-encoding a fixed user:password pair.
			String authStringEnc = Base64.encodeToString(
					"API_USER:API_PASSWORD".getBytes(), Base64.DEFAULT);
			conn.setRequestProperty("Authorization", "Basic " + authStringEnc);
			httpConn.setRequestMethod("GET");
			httpConn.connect();

			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = httpConn.getInputStream();
			}
		} catch (Exception ex) {
		}
		return inputStream;
	}

	/**
	 * Stores the decoded image in the static widthBitmap and returns it. Its width is only logged.
	 * On any failure the method returns whatever an earlier call left there, or null.
	 */
	public static Bitmap drawableWidht(String url) throws IOException {

		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			String authStringEnc = Base64.encodeToString(
					"API_USER:API_PASSWORD".getBytes(), Base64.DEFAULT);
			connection.setRequestProperty("Authorization", "Basic "
					+ authStringEnc);
			connection.connect();
			InputStream input = connection.getInputStream();
			try {
				widthBitmap = BitmapFactory.decodeStream(input);
				int WIDTH = widthBitmap.getWidth();
				Log.d("width_tmp", "" + WIDTH);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return widthBitmap;
	}

	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.isAppInForeground = true;

	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
	}

}
