package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Vitamins & supplements as text: the String extras "title", "content" and "picture" (an image
 * file name) carry one supplement.
 */
public class VitaminsAndSupplementsFalse extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
