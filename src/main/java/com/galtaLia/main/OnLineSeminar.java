/*
 * Plays an online seminar either as a web page or as a video, chosen by the intent extras "type"
 * and "OnLineSeminarurl". It hides the inherited top bar, inflates the online_seminar layout into
 * the base layout on a black background and shows a loading dialog at once. When type is "1" the
 * WebView loads the URL with zoom enabled, and the dialog closes when the page finishes. Any other
 * type streams the URL into the VideoView with media controls, and the dialog closes once the
 * video is prepared or fails.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

@SuppressLint("SetJavaScriptEnabled")
public class OnLineSeminar extends BaseActivity{
	private WebView onlineseminar_webview;
	private VideoView vv ;
	private LinearLayout onLineSeminarBasell;
	private LinearLayout onLineSeminarinflate;
	private String URL="";
	private ProgressDialog lodingProgressDialog;
	/**
	 * Shared static flag that this activity sets back to false on each resume.
	 */
	static boolean floagOnlineSem=false;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The inherited top bar is hidden so the seminar fills the screen.
		base_LY_top.setVisibility(View.GONE);

		onLineSeminarBasell=(LinearLayout) findViewById(R.id.baseLinearLayout);
		onLineSeminarBasell.setBackgroundColor(Color.BLACK);
		onLineSeminarBasell.setGravity(Gravity.CENTER_VERTICAL);
		onLineSeminarinflate=new LinearLayout(OnLineSeminar.this);
		lodingProgressDialog = ProgressDialog.show(OnLineSeminar.this, "", "Loading", true);
		onLineSeminarinflate=(LinearLayout) getLayoutInflater().inflate(R.layout.online_seminar, null);
		vv = (VideoView)onLineSeminarinflate.findViewById(R.id.onlineseminar_videoView);
		onLineSeminarBasell.addView(onLineSeminarinflate);
		onlineseminar_webview=(WebView)onLineSeminarinflate.findViewById(R.id.onlineseminar_webview);
		Bundle bundle=getIntent().getExtras();
		// Both extras are required: a missing extras bundle or a missing type throws a
		// NullPointerException here.
		String type=bundle.getString("type");
		URL=bundle.getString("OnLineSeminarurl");
		if(type.equals("1"))
		{
			onlineseminar_webview.getSettings().setJavaScriptEnabled(true);
			onlineseminar_webview.getSettings().setUseWideViewPort(true);
			onlineseminar_webview.getSettings().setAllowFileAccess(true);
			onlineseminar_webview.getSettings().setUserAgentString
			("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 " +
					"(KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
			onlineseminar_webview.getSettings().setBuiltInZoomControls(true);
			onlineseminar_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			onlineseminar_webview.setInitialScale(15);
			onlineseminar_webview.getSettings().setSupportZoom(true);
			onlineseminar_webview.loadUrl(URL);
			// Loading is asynchronous, so this client is in place before the page can finish; in
			// this branch onPageFinished is the only place the dialog closes.
			onlineseminar_webview.setWebViewClient(new WebViewClient()
			{
				@Override
				public void onPageFinished(WebView view, String url)
				{
					super.onPageFinished(view, url);
					lodingProgressDialog.dismiss();
				}
			});
			vv.setVisibility(View.GONE);
		}
		else
		{
			// the loading dialog is closed once the video is ready or fails
			vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				@Override
				public void onPrepared(MediaPlayer mp)
				{
					lodingProgressDialog.dismiss();
				}
			});
			vv.setOnErrorListener(new MediaPlayer.OnErrorListener()
			{
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra)
				{
					lodingProgressDialog.dismiss();
					// Returning false lets VideoView carry on with its own error handling after
					// the dialog is closed.
					return false;
				}
			});
			vv.setVideoURI(Uri.parse(URL));
			vv.setMediaController(new MediaController(this));
			vv.requestFocus();
			// start() may be called before preparation ends; VideoView begins playback once the
			// media is prepared.
			vv.start();
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		floagOnlineSem=false;
	}
}
