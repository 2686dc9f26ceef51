package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * The clinic's calendar of events. The dashboard opens it (menu id 3) only when online.
 */
public class CalenderPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
