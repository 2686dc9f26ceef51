package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * The user's timeline, opened from the dashboard's timeline button.
 */
public class TimeLineGallery extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
