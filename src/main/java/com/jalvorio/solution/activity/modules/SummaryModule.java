/*
 * Fills the summary once, when its view is built. For each nutrient key it shows the stored goal
 * from getValues beside today's total from getSummaryMealObj. Water follows the same pattern, with
 * its consumed value counted from today's glasses. The numbers do not change while the view lives,
 * and the host activity must implement SlideMenuDelegate to take the menu button.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.aldalor.database.Table_Meal2;
import com.galtaLia.main.R;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

/**
 * Today's summary: each goal (Calories, Protein, Carbs, Fat, Water) beside what today's foods
 * and water add up to.
 */
public class SummaryModule extends Fragment {

	/**
	 * NUTRIENTS, GOALS and CONSUMED are parallel arrays: index i pairs a nutrient key with its
	 * goal and consumed views. All three must keep the same length and order.
	 */
	private static final String[] NUTRIENTS = { Table_Meal2.KEY_CALORIES, Table_Meal2.KEY_PROTEIN,
			Table_Meal2.KEY_CARBS, Table_Meal2.KEY_FAT };
	private static final int[] GOALS = { R.id.nut_trak_h4total, R.id.nut_trak_h5total,
			R.id.nut_trak_h6total, R.id.nut_trak_h7total };
	private static final int[] CONSUMED = { R.id.nut_trak_h4Consumed, R.id.nut_trak_h5Consumed,
			R.id.nut_trak_h6Consumed, R.id.nut_trak_h7Consumed };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nut_summary, container, false);
		((SlideMenuDelegate) getActivity()).setToggleButton((ImageView) view
				.findViewById(R.id.nut_trak_menuBtn));

		DatabaseHandler db = new DatabaseHandler(getActivity());
		String today = NutritionTrackerHome.today();
		for (int i = 0; i < NUTRIENTS.length; i++) {
			((TextView) view.findViewById(GOALS[i])).setText(db.getValues(NUTRIENTS[i]));
			((TextView) view.findViewById(CONSUMED[i])).setText(String.valueOf(db
					.getSummaryMealObj(today, NUTRIENTS[i])));
		}
		((TextView) view.findViewById(R.id.nut_trak_h8total)).setText(db.getValues("Water"));
		((TextView) view.findViewById(R.id.nut_trak_h8Consumed)).setText(String
				.valueOf(WaterModule.ounces(db.getWaterObj(today))));
		return view;
	}
}
