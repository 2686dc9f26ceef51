/*
 * Turns a tap on one of three menu rows into a module name and passes it to the hosting activity.
 * That activity must implement SlideMenuDelegate, or the cast in onClick fails.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtaLia.main.R;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

/**
 * The left sliding menu of the nutrition tracker. slidemenu.BaseActivity puts it into
 * R.id.fragmentController_1 of the view behind the screen. A tap on an item asks the activity,
 * through SlideMenuDelegate, to show that module.
 */
public class LeftMenuModule extends Fragment implements View.OnClickListener {

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public LeftMenuModule() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nut_leftslidemenu, container, false);
		view.findViewById(R.id.mySummaryLayout).setOnClickListener(this);
		view.findViewById(R.id.foodLayout).setOnClickListener(this);
		view.findViewById(R.id.waterLayout).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Any view other than the food and water rows, which here means mySummaryLayout, selects
		// the summary.
		String module = NutritionTrackerHome.SUMMARY_MODULE;
		if (v.getId() == R.id.foodLayout) {
			module = NutritionTrackerHome.FOOD_DIARY_MODULE;
		} else if (v.getId() == R.id.waterLayout) {
			module = NutritionTrackerHome.WATER_MODULE;
		}
		((SlideMenuDelegate) getActivity()).onModuleSelected(module);
	}
}
