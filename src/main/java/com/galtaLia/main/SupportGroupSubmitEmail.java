package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Request to join the support group. SupportGroupFbFalse starts it with the String extras
 * "email" ("nothing" when none is stored) and "user_id".
 */
public class SupportGroupSubmitEmail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
