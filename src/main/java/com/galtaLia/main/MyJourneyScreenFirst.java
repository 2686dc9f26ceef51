/*
 * Shows the user's weight progress and surgery. The cached journey is displayed at once. A
 * JourneyTask then fetches a fresh copy, and a non-empty reply is stored in the cache and
 * redisplayed by reading it back. pounds and lost format the figures. JourneyTask is shared with
 * other screens, which override onPostExecute to cache the reply under their own keys.
 */
package com.galtaLia.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaLia.objModel.MyJourney_bean;
import com.galtaLia.util.AppConstants;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * First screen of "My journey", opened from the dashboard's my-journey button: the starting,
 * current and target weights, the weight lost so far and the surgery. The cached journey is shown
 * at once and then refreshed from the server.
 */
public class MyJourneyScreenFirst extends BaseActivity {
	private LinearLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		content = (LinearLayout) findViewById(R.id.baseLinearLayout);
		content.addView(getLayoutInflater().inflate(R.layout.my_journey_screen1, null));

		// Null when no journey has been cached yet.
		ArrayList<MyJourney_bean> journey = CacheUtils.getMyJourneyData(this);
		if (journey != null) {
			show(journey);
		}
		if (AppUtility.isConnectivityAvailable(this)) {
			// A reply of "" leaves the cached view in place. Otherwise the reply is parsed through
			// the cache so every screen reads the same stored form.
			new JourneyTask() {
				@Override
				protected void onPostExecute(String reply) {
					if (reply.length() > 0) {
						CacheUtils.setMyJourneyData(MyJourneyScreenFirst.this, reply);
						show(CacheUtils.getMyJourneyData(MyJourneyScreenFirst.this));
					}
				}
			}.execute();
		} else if (journey == null) {
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}
	}

	/** The current weight is the latest entry's; the other figures are the same in every entry. */
	private void show(ArrayList<MyJourney_bean> journey) {
		// An empty journey falls back to a new bean so every label is still written.
		MyJourney_bean latest = journey.isEmpty() ? new MyJourney_bean() : journey.get(journey.size() - 1);
		text(R.id.starting_weight_img, "Starting weight: " + pounds(latest.getStart_weight()));
		text(R.id.current_weight_img, "Current weight: " + pounds(latest.getWeight()));
		text(R.id.target_weight_img, "Target weight: " + pounds(latest.getTarget_weight()));
		// Weight lost is taken from the latest entry's start and current weights.
		text(R.id.weight_loss_img, "Weight lost: " + pounds(lost(latest.getStart_weight(), latest.getWeight())));
		text(R.id.surgery_type_img, "Surgery: " + latest.getSurgery_type());
		text(R.id.date_img, "Surgery date: " + latest.getSurgery_date());
	}

	private void text(int id, String text) {
		((TextView) content.findViewById(id)).setText(text);
	}

	/**
	 * For example, "212" becomes "212 lbs", while "" stays "" so no bare unit is shown.
	 */
	static String pounds(String weight) {
		return weight.length() == 0 ? "" : weight + " lbs";
	}

	/** Starting less current weight with one decimal, or "" when either is not a number. */
	static String lost(String start, String current) {
		// For example, "250" and "212.5" give "37.5", and a gain gives a negative value such as
		// "-2.0". DecimalFormat follows the device locale, so the decimal separator can be a
		// comma.
		try {
			return new DecimalFormat("0.0").format(Double.parseDouble(start) - Double.parseDouble(current));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Fetches the user's journey; onPostExecute gets the reply text, "" when the fetch failed. The
	 * journey, the timeline and the surgery details each cache it under their own key.
	 */
	static class JourneyTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			PostMethodInterface commonPost = new CommonPostMethodBarriapp();
			return commonPost.myJourney(AppConstants.USER_ID);
		}
	}
}
