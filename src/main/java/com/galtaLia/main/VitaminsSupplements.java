package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Vitamins & supplements as a web page: the String extra "Victaminsurl" carries its address.
 */
public class VitaminsSupplements extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
