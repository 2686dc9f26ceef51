package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * The user's personal and surgery details, opened from Settings ("Personal & Surgery Info").
 */
public class MeAndMysergery extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
