package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * First screen of "My journey", opened from the dashboard's my-journey button.
 */
public class MyJourneyScreenFirst extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
