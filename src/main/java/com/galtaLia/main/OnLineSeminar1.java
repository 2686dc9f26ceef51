/*
 * Plays the video whose address arrives in the "OnLineSeminarurl" extra, with a loading dialog
 * that a timer thread closes ten seconds later. When playback reaches the end, a Yes/No prompt
 * asks whether to email the new patient paperwork. Yes runs AsyncTaskSeminar, which posts the
 * request off the UI thread and then shows DialogThankYou with thanks or a failure message. No,
 * and that dialog's Done button, both return to DashboardActivity with the activities above it
 * cleared. The layout also holds a web view that stays hidden unless openQuizPage swaps it in for
 * the video.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.flurry.android.FlurryAgent;
import com.galtaLia.util.AppConstants;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;

public class OnLineSeminar1 extends BaseActivity{
	private LinearLayout onLineSeminarBasell;
	private LinearLayout onLineSeminarinflate;
	private VideoView vv; 
	private ProgressDialog lodingProgressDialog;
	@SuppressLint("SetJavaScriptEnabled")
	static boolean floagOnlineSem=false;
	private WebView onlineseminar_webview;
	private String URL="";
	/**
	 * Static, so the value is shared by every instance of this screen; onCreate resets it to false
	 * and the completion listener sets it to true just before the prompt appears.
	 */
	public static boolean isQuizPageShow=false;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		isQuizPageShow=false;
		
		// base_LY_top is inherited from BaseActivity; hiding it leaves the base layout's content
		// area to the black video container.
		base_LY_top.setVisibility(View.GONE);
		
		onLineSeminarBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		onLineSeminarBasell.setBackgroundColor(Color.BLACK);
		onLineSeminarBasell.setGravity(Gravity.CENTER_VERTICAL);
		onLineSeminarinflate = new LinearLayout(this);
		
		// This dialog is dismissed by the timer thread below, 10000 ms (ten seconds) later,
		// whether or not the video has started buffering, or by onDestroy if the screen goes first.
		lodingProgressDialog=ProgressDialog.show(OnLineSeminar1.this, "", "Loading", true);
			
		// The inflated layout is added into baseLinearLayout, and the video view and web view are
		// then looked up inside it.
		onLineSeminarinflate =(LinearLayout) getLayoutInflater().inflate(R.layout.online_seminar, null);
		vv = (VideoView) onLineSeminarinflate.findViewById(R.id.onlineseminar_videoView);
		onLineSeminarBasell.addView(onLineSeminarinflate);
		
		onlineseminar_webview = (WebView) onLineSeminarinflate. findViewById(R.id.onlineseminar_webview);
		
		onlineseminar_webview.setVisibility(View.GONE);
		
		Bundle bundle=getIntent().getExtras();
     	
        // getExtras() must be non-null here; OnLineSeminarPre supplies this key with the video
        // address when it starts this screen.
        URL=bundle.getString("OnLineSeminarurl");
				
		vv.setVideoURI(Uri.parse(URL));
		
		// The MediaController gives the user play, pause and seek controls over the video view.
		vv.setMediaController(new MediaController(this));
		vv.requestFocus();
		vv.start();
		
		vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				isQuizPageShow=true;
				showPopUp();
			}
		});

		// Dismiss the loading dialog after ten seconds
		Thread _trd1 = new Thread() {
			@Override
			public void run() {
				try {
					sleep(10000);
					// The worker thread may not touch views, so the dismiss is posted to the UI
					// thread.
					OnLineSeminar1.this.runOnUiThread(new Runnable() {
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

	/**
	 * alertBuilder_OnLineSeminar comes from BaseActivity; each call sets its message and both
	 * buttons again before showing it.
	 */
	protected void showPopUp() {
		alertBuilder_OnLineSeminar.setMessage("Can we email you our new patient paperwork?");

		alertBuilder_OnLineSeminar.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						
						new AsyncTaskSeminar().execute();
					}

				});

		alertBuilder_OnLineSeminar.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
						
						// With FLAG_ACTIVITY_CLEAR_TOP, if DashboardActivity is already in the
						// task, the activities above it, this one included, are finished.
						Intent mIntent = new Intent(OnLineSeminar1.this,DashboardActivity.class);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(mIntent);
					}
				});
		alertBuilder_OnLineSeminar.show();
	}
	
	
	/**
	 * Hides the video, shows the web view with JavaScript, DOM storage, wide viewport and zoom
	 * turned on, then loads the quiz page into it.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void openQuizPage() {
			
		// Overwrites the URL field that held the video address, so after this call the field names
		// the quiz page.
		URL="http://www.hospital.example/bariatricquiz";
		vv.setVisibility(View.GONE);
		onlineseminar_webview.setVisibility(View.VISIBLE);
		
		onlineseminar_webview.getSettings().setJavaScriptEnabled(true);
		onlineseminar_webview.getSettings().setAllowFileAccess(true); 
		onlineseminar_webview.getSettings().setAppCacheEnabled(true);
		onlineseminar_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		onlineseminar_webview.getSettings().setDomStorageEnabled(true);
		onlineseminar_webview.getSettings().setUseWideViewPort(true);

		// if you want to enable zoom feature.
		onlineseminar_webview.getSettings().setBuiltInZoomControls(true); 
		onlineseminar_webview.getSettings().setPluginState(WebSettings.PluginState.OFF);
		onlineseminar_webview.getSettings().setAllowFileAccess(true);
		onlineseminar_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		onlineseminar_webview.getSettings().setSupportZoom(true);
		onlineseminar_webview.loadUrl(URL);
		onlineseminar_webview.setVerticalFadingEdgeEnabled(true);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reset every time the screen comes back to the foreground.
		floagOnlineSem=false;
	}

	@Override
	protected void onDestroy() {
		// The loading dialog goes with the screen; the timer's later dismiss then does nothing.
		lodingProgressDialog.dismiss();
		super.onDestroy();
	}
	
	/**
	 * Posts the seminar email request for id "42" and the current user id. The response is
	 * logged; an empty one means the request failed.
	 */
	class AsyncTaskSeminar extends AsyncTask<Void, Void, Void> {

		/**
		 * Starts empty, so if the post throws, the string stays empty and onPostExecute picks the
		 * failure message.
		 */
		private String mResponseStr = "";
		private ProgressDialog mProgressDialog;
		private PostMethodInterface mCommonPost;
		private ArrayList<String[]> mResponceArray = new ArrayList<String[]>();
		
		 @Override
         protected void onPreExecute() {
			// Stays up while the post runs; onPostExecute dismisses it after its try block, so it
			// closes even if building the result dialog throws.
			mProgressDialog = ProgressDialog.show(OnLineSeminar1.this, "", getResources().getString(R.string.loading), true);
			
         }

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// Runs on a background thread; any exception from the post or the log call is
				// caught and dropped.
				mCommonPost = new CommonPostMethodBarriapp();
				// A failed request leaves mResponseStr empty, and onPostExecute says so instead
				// of thanking.
				mResponseStr=mCommonPost.seminarEmail_galtalia("42",AppConstants.USER_ID);
				Log.d("Web_Response", mResponseStr);

				
			} catch (Exception e) {
				
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				
				final DialogThankYou dialogAllreadyExisttBtn = new DialogThankYou(
						OnLineSeminar1.this,mResponseStr.length() != 0 ? "Thank You" : "The paperwork could not be requested. Please try again later.");
				dialogAllreadyExisttBtn.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialogAllreadyExisttBtn.show();
				
				
				// The analytics event is logged whether the request succeeded or failed.
				FlurryAgent.logEvent("Online Seminar Information");
				
			} catch (Exception e) {
				
			}
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Reuses the invitation dialog layout, hiding its yes and no buttons so only Done remains.
	 * setCancelable(false) stops the back key from closing it, so Done, which opens the dashboard,
	 * is the only way out.
	 */
	private class DialogThankYou extends Dialog {

		private Button btnCancel, btnOk,btnDone;
		private TextView txtDialog;

		public DialogThankYou(Context context,String txtMessage) {
			super(context);
			// requestWindowFeature has to run before setContentView; Android rejects window
			// features requested after content is added.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_invitation);
			setCancelable(false);
			btnOk = (Button) findViewById(R.id.invitation_dialog_yes_btn);
			btnCancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
			txtDialog = (TextView) findViewById(R.id.invitation_dialog_txt);
			btnDone = (Button) findViewById(R.id.invitation_dialog_ok_btn);
			btnDone.setText("Done");
			txtDialog.setText(txtMessage);
			btnOk.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			btnDone.setVisibility(View.VISIBLE);
			btnDone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(OnLineSeminar1.this,DashboardActivity.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mIntent);
				}
			});
		}
	}

}
