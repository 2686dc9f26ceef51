package com.jalvorio.solution.activity.nutrition;

import android.app.Activity;
import android.os.Bundle;

/**
 * Home of the nutrition tracker. The dashboard's tracker menu sends the module to open first as
 * a String extra under B_Key_Value: "Summary_Module", "Water_Module" or "Food_Diary_Module". The
 * top bar's nutrition button opens it with no extras.
 */
public class NutritionTrackerHome extends Activity {

	public static String B_Key_Value = "B_Key_Value";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
