package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Weight-loss-surgery information (dashboard menu id 9, content id "10" in
 * DashboardActivity.mMenuIDStr). Started with no extras.
 */
public class WeightLossSurgeryFalseRes extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
