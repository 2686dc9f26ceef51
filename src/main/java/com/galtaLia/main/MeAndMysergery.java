/*
 * Edits the user's profile and surgery details, which come from two sources. Personal fields are
 * filled from preferences. Surgery type and date come from the cached journey and are refreshed
 * through a JourneyTask subclass when online. Save checks the weights and the connection, then
 * EditProfileTask sends every field and, only if the server reports success, writes the personal
 * fields back to preferences.
 */
package com.galtaLia.main;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galtaLia.objModel.MyJourney_bean;
import com.galtaLia.util.AppConstants;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.util.PreferenceUtils;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;

/**
 * The user's personal and surgery details, opened from Settings ("Personal & Surgery Info"). The
 * personal details are the ones stored at registration; the surgery comes with the journey
 * (cached as the user's surgery data). Save sends them all with edit_profile and stores the
 * personal details again once the server has taken them.
 */
public class MeAndMysergery extends BaseActivity {
	/**
	 * The base layout holding the inflated form. Every field is looked up inside it.
	 */
	private LinearLayout content;
	private EditText firstName, lastName, email, phone, startWeight, targetWeight, surgeryType, surgeryDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		content = (LinearLayout) findViewById(R.id.baseLinearLayout);
		content.addView(getLayoutInflater().inflate(R.layout.me_and_mysurgery, null));

		firstName = field(R.id.personal_info_edtProfile_name1, PreferenceUtils.getUserName(this));
		lastName = field(R.id.personal_info_edtProfile_last_name, PreferenceUtils.getUserLastName(this));
		email = field(R.id.personal_info_edtProfile_email, PreferenceUtils.getUserEmail(this));
		phone = field(R.id.personal_info_edtProfile_phone_no, PreferenceUtils.getUserPhone(this));
		startWeight = field(R.id.personal_info_edtProfile_stweight, PreferenceUtils.getUserStartWeight(this));
		targetWeight = field(R.id.personal_info_edtProfile_targetweight, PreferenceUtils.getUserTargetWeight(this));
		// Surgery fields start empty and are filled by showSurgery once journey data is available.
		surgeryType = field(R.id.surgeoryDetails_type, "");
		surgeryDate = field(R.id.surgeoryDetails_date, "");

		// The cached value is shown first so the screen has surgery details offline. The refresh
		// below overwrites them.
		showSurgery(CacheUtils.getUserSurgeryData(this));
		if (AppUtility.isConnectivityAvailable(this)) {
			// Only onPostExecute is overridden. A reply of "" means the fetch failed and the old
			// cache stays. Otherwise the text is cached under the surgery key and read back
			// through the cache, which returns the parsed list.
			new MyJourneyScreenFirst.JourneyTask() {
				@Override
				protected void onPostExecute(String reply) {
					if (reply.length() > 0) {
						CacheUtils.setUserSurgeryData(MeAndMysergery.this, reply);
						showSurgery(CacheUtils.getUserSurgeryData(MeAndMysergery.this));
					}
				}
			}.execute();
		}

		content.findViewById(R.id.surgeoryDetails_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		content.findViewById(R.id.surgeoryDetails_Save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The journey reads both weights as numbers.
				if (WeighMe.weightOf(startWeight.getText().toString()) == null) {
					AppUtility.showDoalogPopUp(MeAndMysergery.this, "Please enter starting weight");
				} else if (WeighMe.weightOf(targetWeight.getText().toString()) == null) {
					AppUtility.showDoalogPopUp(MeAndMysergery.this, "Please enter target weight");
				} else if (!AppUtility.isConnectivityAvailable(MeAndMysergery.this)) {
					AppUtility.showDoalogPopUp(MeAndMysergery.this, "The application requires working internet connection.");
				} else {
					new EditProfileTask().execute();
				}
			}
		});
	}

	/**
	 * Finds the EditText inside content, fills it and returns it, so each field is bound and
	 * prefilled in one step.
	 */
	private EditText field(int id, String value) {
		EditText field = (EditText) content.findViewById(id);
		field.setText(value);
		return field;
	}

	/**
	 * Uses the first journey entry. A null or empty journey leaves the fields as they are.
	 */
	private void showSurgery(ArrayList<MyJourney_bean> journey) {
		if (journey != null && journey.size() > 0) {
			surgeryType.setText(journey.get(0).getSurgery_type());
			surgeryDate.setText(journey.get(0).getSurgery_date());
		}
	}

	/**
	 * Both the request and the stored preferences use this trimmed text, so what is stored matches
	 * what was sent.
	 */
	private static String text(EditText field) {
		return field.getText().toString().trim();
	}

	class EditProfileTask extends AsyncTask<Void, Void, ArrayList<String[]>> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(MeAndMysergery.this, "", "Loading", true);
		}

		@Override
		protected ArrayList<String[]> doInBackground(Void... params) {
			PostMethodInterface commonPost = new CommonPostMethodBarriapp();
			// The surgery type and date go with the personal fields in the same request. They are
			// not written to preferences or the cache here.
			return new AldaLorParser().getEditProfileModelParse(commonPost.edit_profile(text(firstName), text(lastName), text(email),
					text(phone), text(startWeight), text(targetWeight), text(surgeryType), text(surgeryDate), "", AppConstants.USER_ID, "42"));
		}

		@Override
		protected void onPostExecute(ArrayList<String[]> reply) {
			progressDialog.dismiss();
			// Success means the first row's first column is "success" in any letter case, and its
			// second column is the server's message shown to the user. On any other reply the form
			// keeps the user's edits but preferences keep the old values.
			if (reply.size() > 0 && reply.get(0)[0].equalsIgnoreCase("success")) {
				PreferenceUtils.setUserName(MeAndMysergery.this, text(firstName));
				PreferenceUtils.setUserLastName(MeAndMysergery.this, text(lastName));
				PreferenceUtils.setUserEmail(MeAndMysergery.this, text(email));
				PreferenceUtils.setUserPhone(MeAndMysergery.this, text(phone));
				PreferenceUtils.setUserStartWeight(MeAndMysergery.this, text(startWeight));
				PreferenceUtils.setUserTargetWeight(MeAndMysergery.this, text(targetWeight));
				AppUtility.showDoalogPopUp(MeAndMysergery.this, reply.get(0)[1]);
			} else {
				AppUtility.showDoalogPopUp(MeAndMysergery.this, "Your details could not be saved. Please try again.");
			}
		}
	}
}
