package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Weigh-in screen, opened from the dashboard's tracker menu (item 4). Started with no extras.
 */
public class WeighMe extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
