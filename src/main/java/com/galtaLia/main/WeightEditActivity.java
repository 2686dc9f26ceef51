package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Edits one weight entry. ChartPage starts it for result with request code 2 and the String
 * extras "Weight" and "Date", and fetches the list again when it gets RESULT_OK back.
 */
public class WeightEditActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
