/*
 * Shows the weight of one date for editing and saves the changed value through WeighMe.SaveWeight
 * under the same date. On success it returns RESULT_OK and closes. On invalid input, no network or
 * a failed save, SaveWeight shows its dialog and the screen stays open.
 */
package com.galtaLia.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Edits one weight entry. ChartPage starts it for result with request code 2 and the String
 * extras "Weight" and "Date", and fetches the list again when it gets RESULT_OK back, which this
 * screen returns once the changed weight is saved for that date.
 */
public class WeightEditActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout content = (LinearLayout) findViewById(R.id.baseLinearLayout);
		content.addView(getLayoutInflater().inflate(R.layout.weight_edit_activity, null));

		// The date comes from the intent and is not editable, so the save replaces the weight of
		// that same day.
		final String date = getIntent().getStringExtra("Date");
		((TextView) content.findViewById(R.id.current_weight_today_text)).setText("Weight on " + date);
		final EditText weightInput = (EditText) content.findViewById(R.id.weight_me_weight_input);
		weightInput.setText(getIntent().getStringExtra("Weight"));

		content.findViewById(R.id.weigh_me_saveBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new WeighMe.SaveWeight(WeightEditActivity.this) {
					@Override
					void onSaved(String message) {
						setResult(RESULT_OK);
						finish();
					}
				}.save(weightInput.getText().toString(), date);
			}
		});
	}
}
