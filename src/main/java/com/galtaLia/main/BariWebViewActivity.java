package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows a product's web page; the String extra "B_KEY_URL" carries its address.
 */
public class BariWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
