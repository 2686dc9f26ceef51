/*
 * Lets the user enter today's weight and send it to the server, and links to the weight list and
 * graph screens. onCreate formats today's date, shows it, and wires the save button to an
 * anonymous SaveWeight that shows the server's message in a dialog. weightOf checks the typed
 * text. SaveWeight, shared with WeightEditActivity, checks it and connectivity before running the
 * weigh_me post off the main thread behind a progress dialog.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaLia.util.AppConstants;
import com.galtaLia.util.AppUtility;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Weigh-in screen, opened from the dashboard's tracker menu (item 4). Started with no extras.
 * Saves the weight entered for today; its chart and graph buttons open the weight list and graph.
 */
public class WeighMe extends BaseActivity {
	private EditText weightInput;
	/**
	 * Fixed when the screen is created, so a screen left open past midnight still saves under the
	 * day it was opened.
	 */
	private String today;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout content = (LinearLayout) findViewById(R.id.baseLinearLayout);
		content.addView(getLayoutInflater().inflate(R.layout.weigh_me, null));

		// Dates go to the server as MM-dd-yyyy, the form the weight list shows and edits them in.
		today = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date());
		((TextView) content.findViewById(R.id.current_weight_today_text)).setText("Today, " + today);
		weightInput = (EditText) content.findViewById(R.id.weight_me_weight_input);

		content.findViewById(R.id.weigh_me_saveBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SaveWeight(WeighMe.this) {
					@Override
					void onSaved(String message) {
						AppUtility.showDoalogPopUp(WeighMe.this, message);
					}
				}.save(weightInput.getText().toString(), today);
			}
		});
		content.findViewById(R.id.weigh_me_chartBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WeighMe.this, ChartPage.class));
			}
		});
		content.findViewById(R.id.weigh_me_graphBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WeighMe.this, LineGraphWithRegionActivity.class));
			}
		});
	}

	/**
	 * The weight typed in text as the list and graph read it back (digits, maybe one decimal
	 * point), or null when it is not a weight above 0.
	 */
	static String weightOf(String text) {
		String weight = text.trim();
		// The pattern accepts "72" and "72.5" but rejects "72.", ".5", a sign or a comma. "0" and
		// "0.0" match yet fail the > 0 test, so both give null. The trimmed text itself is
		// returned, not a reformatted number.
		return weight.matches("\\d+(\\.\\d+)?") && Double.parseDouble(weight) > 0 ? weight : null;
	}

	/**
	 * Saves one weight for a date with weigh_me, which replaces any weight of that date. A text
	 * that is no weight, no network or a failed save is told in a dialog; onSaved gets the
	 * server's message.
	 */
	static abstract class SaveWeight extends AsyncTask<String, Void, ArrayList<String[]>> {
		/**
		 * The screen the dialogs belong to. Each instance can run only once, since AsyncTask
		 * allows one execute per task.
		 */
		private final Activity activity;
		private ProgressDialog progressDialog;

		SaveWeight(Activity activity) {
			this.activity = activity;
		}

		/**
		 * Used instead of execute. Invalid text is reported before the network check, and the task
		 * starts only when both pass, so the progress dialog never appears for a rejected entry.
		 */
		void save(String text, String date) {
			String weight = weightOf(text);
			if (weight == null) {
				AppUtility.showDoalogPopUp(activity, "Please enter your weight.");
			} else if (!AppUtility.isConnectivityAvailable(activity)) {
				AppUtility.showDoalogPopUp(activity, "The application requires working internet connection.");
			} else {
				execute(weight, date);
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(activity, "", "Loading", true);
		}

		@Override
		protected ArrayList<String[]> doInBackground(String... weightAndDate) {
			PostMethodInterface commonPost = new CommonPostMethodBarriapp();
			// Posts "42", AppConstants.USER_ID, then the weight and date in the order save passed
			// them, and parses the reply into rows of strings.
			return new AldaLorParser().getWeighMeModelParse(
					commonPost.weigh_me("42", AppConstants.USER_ID, weightAndDate[0], weightAndDate[1]));
		}

		@Override
		protected void onPostExecute(ArrayList<String[]> reply) {
			progressDialog.dismiss();
			// Success needs a first row whose first field is "success" in any case; its second
			// field is the message handed to onSaved. An empty list counts as failure.
			if (reply.size() > 0 && reply.get(0)[0].equalsIgnoreCase("success")) {
				onSaved(reply.get(0)[1]);
			} else {
				AppUtility.showDoalogPopUp(activity, "Your weight could not be saved. Please try again.");
			}
		}

		abstract void onSaved(String message);
	}
}
