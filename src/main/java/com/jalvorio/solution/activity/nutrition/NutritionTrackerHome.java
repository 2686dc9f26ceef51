/*
 * Hosts one nutrition module at a time in R.id.fragmentController, using the attachedModule field
 * and fragment manager inherited from BaseActivity. onCreate takes the first module from the
 * intent only on a fresh start, and menu picks arrive through onModuleSelected; both go through
 * showModule. today supplies the date string the modules use as the day's key.
 */
package com.jalvorio.solution.activity.nutrition;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.aldalor.database.Table_Meal2;
import com.galtaLia.main.R;
import com.jalvorio.solution.activity.modules.FoodDiaryModule;
import com.jalvorio.solution.activity.modules.SummaryModule;
import com.jalvorio.solution.activity.modules.WaterModule;
import com.jalvorio.solution.activity.slidemenu.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Home of the nutrition tracker. The dashboard's tracker menu sends the module to open first as
 * a String extra under B_Key_Value: "Summary_Module", "Water_Module" or "Food_Diary_Module". The
 * top bar's nutrition button opens it with no extras, which shows the summary. The left menu
 * switches between the modules.
 */
public class NutritionTrackerHome extends BaseActivity {

	public static String B_Key_Value = "B_Key_Value";

	public static final String SUMMARY_MODULE = "Summary_Module";
	public static final String WATER_MODULE = "Water_Module";
	public static final String FOOD_DIARY_MODULE = "Food_Diary_Module";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nut_home);

		// On recreation the fragment manager has restored the module shown last.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			showModule(extras == null ? null : extras.getString(B_Key_Value));
		}
	}

	@Override
	public void onModuleSelected(String moduleName) {
		// Reached from LeftMenuModule through SlideMenuDelegate.
		showModule(moduleName);
		toggle();
	}

	/** Shows the named module; any other name, null included, shows the summary. */
	private void showModule(String moduleName) {
		if (WATER_MODULE.equals(moduleName)) {
			attachedModule = new WaterModule();
		} else if (FOOD_DIARY_MODULE.equals(moduleName)) {
			attachedModule = new FoodDiaryModule();
		} else {
			attachedModule = new SummaryModule();
		}
		// A food search opened from the diary is dropped with the module it was opened from.
		mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// The replace is not added to the back stack, so Back leaves the activity instead of
		// returning to the previous module.
		mFragmentManager.beginTransaction().replace(R.id.fragmentController, attachedModule)
				.commit();
	}

	/** Today in the date format of the tracker's tables. */
	public static String today() {
		// A new formatter is made each call, since SimpleDateFormat is not thread-safe. Locale.US
		// keeps the output independent of the device locale, so the same day always gives the same
		// string.
		return new SimpleDateFormat(Table_Meal2.DATE_FORMAT, Locale.US).format(new Date());
	}
}
