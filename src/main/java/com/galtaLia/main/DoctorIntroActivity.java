/*
 * Builds an introduction screen inside the base layout, records the intro as shown in preferences,
 * and moves to RegisterationActivity when Continue is tapped. onCreate starts
 * YourAsyncTaskBariatric, which fetches a reply in the background and parses it into a list of
 * string arrays. onPostExecute fills the name, address and clinic text from the first array only.
 * It also saves the name, image file name and clinic name through PreferenceUtils and loads the
 * profile image rounded. A progress dialog covers the screen from onPreExecute until onPostExecute
 * ends.
 */
package com.galtaLia.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtaLia.util.ImageLoader;
import com.galtaLia.util.PreferenceUtils;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.ParseInterface;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;

public class DoctorIntroActivity extends BaseActivity {

	private LinearLayout ll_DocllContent;
	private RelativeLayout rl_Doclldesign;
	private LinearLayout ll_bottom;
	private LinearLayout ll_bottom_menu;
	private TextView txtViewName, txtViewAdd, txtViewAdd1,txtViewDocDes, txtViewJohn;
	private ImageView imgViewProfile;
	private Button btnContinue;
	private ImageLoader imageloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_DocllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		rl_Doclldesign = (RelativeLayout) getLayoutInflater().inflate(R.layout.doctor_intro_page, null);
		ll_DocllContent.addView(rl_Doclldesign);

		ll_bottom = (LinearLayout) findViewById(R.id.baseLinearLayout_bottom);
		ll_bottom_menu = (LinearLayout) findViewById(R.id.Doctor_intro_LY_bottom_menu);

		txtViewName = (TextView) ll_DocllContent.findViewById(R.id.bariatric_name);
		txtViewAdd = (TextView) ll_DocllContent.findViewById(R.id.bariatric_add);
		txtViewAdd1 = (TextView) ll_DocllContent.findViewById(R.id.bariatric_add1);
		txtViewDocDes = (TextView) ll_DocllContent.findViewById(R.id.bariatric_doctor_text_description);
		txtViewJohn = (TextView) ll_DocllContent.findViewById(R.id.txt_john);
		imgViewProfile = (ImageView) ll_DocllContent.findViewById(R.id.bariatric_img);
		btnContinue = (Button) findViewById(R.id.Doctor_intro_btn_Continue);

		// The base layout's usual bottom bar is hidden, and this screen's own bottom menu is shown
		// in its place.
		ll_bottom.setVisibility(View.GONE);
		ll_bottom_menu.setVisibility(View.VISIBLE);
		
		
		
		txtViewDocDes.setText("  \t \tI'm here to answer your questions about weight loss surgery." +
				"You can ask me anything from, 'Does my insurance cover it?' to 'How much weight will I lose?'");
		imageloader = new ImageLoader(getApplicationContext());
		// Setting Preference screen display once.
		PreferenceUtils.setDoctorIntroStatus(this, "1");

		// Doctor Intro Next button
		btnContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(DoctorIntroActivity.this,RegisterationActivity.class);
				startActivity(mIntent);
				// finish removes the intro from the back stack, so pressing Back from registration
				// does not return here.
				finish();
			}
		});
		
		// Started after every view is bound, since onPostExecute writes straight into the text and
		// image views.
		new YourAsyncTaskBariatric().execute();

		ll_BaseWorking.setBackgroundColor(0xfffbe9cd);
		ll_BaseWorking.invalidate();
	}


	/**
	 * Asyn Task to communication
	 */

	private class YourAsyncTaskBariatric extends AsyncTask<Void, Void, Void> {
		PostMethodInterface mCommonPost;

		/**
		 * Starts as an empty list. If the request throws before the parse assigns it,
		 * onPostExecute sees size 0 and leaves the views unchanged. A null from the parser instead
		 * makes size() throw, and the catch in onPostExecute logs it.
		 */
		ArrayList<String[]> mResponceArray = new ArrayList<String[]>();

		private ProgressDialog mProgressDialog = null;
		String mResponceForParse = "";
		private ParseInterface commonMethodPars = null;

		@Override
		protected void onPreExecute() {
			// Showing progress dialog before sending http request
			mProgressDialog = ProgressDialog.show(DoctorIntroActivity.this, "", getResources().getString(R.string.loading), true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				mCommonPost = new CommonPostMethodBarriapp();
				commonMethodPars = new AldaLorParser();
				mResponceForParse = mCommonPost.bariatric("42");
				mResponceArray = commonMethodPars.getBariatricModelParse(mResponceForParse);

			} catch (Exception e) {
				Log.e("Error", " In YourAsyncTaskBariatric :: doInBackground "	+ e.toString());
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			try {
				if (mResponceArray.size() > 0) {
					String name ="Hi, I'm " +mResponceArray.get(0)[0]+ " "+ mResponceArray.get(0)[1] + ", the ";
					txtViewName.setText(name);
					txtViewJohn.setText("Just click 'Ask "+ mResponceArray.get(0)[0]+ " A Question' and I promise to get back to you.");
					txtViewAdd.setText(mResponceArray.get(0)[4]);
					txtViewAdd1.setText(" at "+ mResponceArray.get(0)[3]);
					PreferenceUtils.setBariatricName(	DoctorIntroActivity.this,mResponceArray.get(0)[0]);
					PreferenceUtils.setBariatricImageURL(	DoctorIntroActivity.this,mResponceArray.get(0)[2]);
					PreferenceUtils.setBaritricClinicName(	DoctorIntroActivity.this,mResponceArray.get(0)[3]);
					
					
					// The view's tag holds the same URL that the next line passes to the image
					// loader.
					imgViewProfile.setTag("http://www.app-host.example/apps/uploads/profile/" + mResponceArray.get(0)[2]);
					
					imageloader.displayImageRounded("http://www.app-host.example/apps/uploads/profile/"+ mResponceArray.get(0)[2],DoctorIntroActivity.this, imgViewProfile);

				}
			} catch (Exception e) {
				Log.e("Error", " In YourAsyncTaskBariatric :: onPostExecute "+ e.toString());
			}
			// Outside the try, so the dialog is dismissed even when filling the views throws.
			mProgressDialog.dismiss();
		}
	}
}
