/*
 * Lets the user step through the clinic's surgeons and open one profile. onCreate first shows the
 * cached list, then refreshes it in SurgeonsAsyncTask when online. show() is the only place that
 * moves view_profile_position, and it keeps the index inside GetResponceArray. SurgeonViewProfile
 * reads the two static fields, so a new list and a valid index are in place before View Profile
 * starts it.
 */
package com.galtaLia.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaLia.objModel.Surgeons_Bean;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.util.ImageLoader;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;

import java.util.ArrayList;

/**
 * The clinic's surgeons (dashboard menu id 2), one at a time with Previous and Next. SurgeonViewProfile
 * shows the surgeon at view_profile_position in GetResponceArray, so both must be set before it is
 * started. The last list received is cached and shown first, also offline.
 */
public class ContactSurgenActivity extends BaseActivity {

	/**
	 * Static, so it outlives this screen and is shared with SurgeonViewProfile. The code replaces
	 * it as a whole and never edits it in place.
	 */
	public static ArrayList<Surgeons_Bean> GetResponceArray = new ArrayList<Surgeons_Bean>();
	/**
	 * Kept within the bounds of GetResponceArray by show(). It stays 0 while the list is empty.
	 */
	public static int view_profile_position = 0;
	private TextView txtViewName, txtViewDesignation, txtViewClinicname;
	private ImageView imgViewSurgeon;
	/**
	 * Built with the application context rather than the activity.
	 */
	private ImageLoader imageloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		llContent.addView(getLayoutInflater().inflate(R.layout.contact_surgen_layout, null));
		txtViewName = (TextView) findViewById(R.id.our_surgeon_textViewmain);
		txtViewDesignation = (TextView) findViewById(R.id.our_surgeon_designation);
		txtViewClinicname = (TextView) findViewById(R.id.our_surgeon_clinicname);
		imgViewSurgeon = (ImageView) findViewById(R.id.contact_surgen_layout_Surgen1mageView);
		imageloader = new ImageLoader(getApplicationContext());

		findViewById(R.id.our_surgeon_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At the first surgeon this asks for -1, which show() ignores, so Previous does
				// nothing there. Next likewise stops at the last surgeon.
				show(view_profile_position - 1);
			}
		});
		findViewById(R.id.our_surgeon_right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(view_profile_position + 1);
			}
		});
		// One listener serves both the button and the photo.
		View.OnClickListener viewProfile = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard keeps an empty list from opening a profile at position 0.
				if (view_profile_position < GetResponceArray.size()) {
					startActivity(new Intent(ContactSurgenActivity.this, SurgeonViewProfile.class));
				}
			}
		};
		findViewById(R.id.our_surgons_viewprofile_btn).setOnClickListener(viewProfile);
		imgViewSurgeon.setOnClickListener(viewProfile);

		// The cache is read as a parsed list and is null when nothing has been stored yet.
		ArrayList<Surgeons_Bean> cached = CacheUtils.getContactSurgenData(this);
		GetResponceArray = cached != null ? cached : new ArrayList<Surgeons_Bean>();
		// Reset because the static index may still hold a position from an earlier visit to a
		// different list.
		view_profile_position = 0;
		show(0);
		// When online the list is refreshed even if the cache had one. When offline, the error
		// shows only if there is nothing at all to display.
		if (AppUtility.isConnectivityAvailable(this)) {
			new SurgeonsAsyncTask().execute();
		} else if (GetResponceArray.isEmpty()) {
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}
	}

	/** Shows the surgeon at position and makes it the one View Profile opens; out of range does nothing. */
	private void show(int position) {
		// An empty list or a step past either end returns without changing the index or the views.
		if (position < 0 || position >= GetResponceArray.size()) {
			return;
		}
		view_profile_position = position;
		Surgeons_Bean surgeon = GetResponceArray.get(position);
		txtViewName.setText(surgeon.getName());
		txtViewDesignation.setText(surgeon.getTitle());
		txtViewClinicname.setText(surgeon.getBusiness());
		// The surgeon's image field holds only a file name, which is appended to a fixed upload
		// folder.
		String url = "http://www.profiles.example/apps/uploads/profile/" + surgeon.getImage();
		imgViewSurgeon.setTag(url);
		imageloader.displayImageRounded(url, this, imgViewSurgeon);
	}

	/** Fetches the surgeons; a reply that lists some replaces the list shown and the cache. */
	private class SurgeonsAsyncTask extends AsyncTask<Void, Void, ArrayList<Surgeons_Bean>> {
		private ProgressDialog mProgressDialog;
		/**
		 * The raw reply is kept so the cache gets the text itself, not the parsed list.
		 */
		private String mResponceForParse = "";

		@Override
		protected void onPreExecute() {
			// The spinner appears only when nothing is on screen yet. With a cached list the
			// refresh runs silently, so mProgressDialog can stay null.
			if (GetResponceArray.isEmpty()) {
				mProgressDialog = ProgressDialog.show(ContactSurgenActivity.this, "", getString(R.string.loading), true);
			}
		}

		@Override
		protected ArrayList<Surgeons_Bean> doInBackground(Void... params) {
			mResponceForParse = new CommonPostMethodBarriapp().surgeons("42");
			return new AldaLorParser().getSurgeonsModelParse(mResponceForParse);
		}

		@Override
		protected void onPostExecute(ArrayList<Surgeons_Bean> surgeons) {
			// The null check covers the silent refresh, where no dialog was created.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// An empty result leaves both the shown list and the cache untouched.
			if (!surgeons.isEmpty()) {
				CacheUtils.setContactSurgenData(ContactSurgenActivity.this, mResponceForParse);
				GetResponceArray = surgeons;
				// Math.min keeps the current surgeon if it still exists. For example, at index 4
				// with a new list of 3 the screen moves to index 2.
				show(Math.min(view_profile_position, surgeons.size() - 1));
			}
		}
	}
}
