/*
 * Fragment for today's food diary, built from four parallel tables of meal names and view ids.
 * onCreateView inflates the layout, gives its menu button to the host SlideMenuDelegate, and wires
 * each meal header to open FoodSearchModule for that meal. It then calls showFoods. showFoods
 * rebuilds every meal list from DatabaseHandler, and each delete click removes one food and
 * rebuilds all the lists again.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.galtaLia.main.R;
import com.galtaLia.objModel.NT_FoodBean;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import java.util.ArrayList;

/**
 * Today's food diary: the foods of each meal with their calories. A tap on a meal's header opens
 * the food search for that meal; a food's delete button removes it.
 */
public class FoodDiaryModule extends Fragment {

	/**
	 * Index i of MEALS must line up with index i of HEADERS, CALORIES and LISTS. The same text is
	 * also the meal key passed to the database and to FoodSearchModule.
	 */
	static final String[] MEALS = { "Breakfast", "Lunch", "Dinner", "Snacks" };
	private static final int[] HEADERS = { R.id.nut_food_diary_rl1, R.id.nut_food_diary_rl2,
			R.id.nut_food_diary_rl3, R.id.nut_food_diary_rl4 };
	private static final int[] CALORIES = { R.id.nut_food_diary_BreakfastCalInfo,
			R.id.nut_food_diary_LunchCalInfo, R.id.nut_food_diary_DinnerCalInfo,
			R.id.nut_food_diary_SnackCalInfo };
	private static final int[] LISTS = { R.id.nut_food_diary_ll1, R.id.nut_food_diary_ll2,
			R.id.nut_food_diary_ll3, R.id.nut_food_diary_ll4 };

	private DatabaseHandler mDatabaseHandler;
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.nut_food_diary, container, false);
		((SlideMenuDelegate) getActivity()).setToggleButton((ImageView) mView
				.findViewById(R.id.nut_food_diary_menuBtn));
		mDatabaseHandler = new DatabaseHandler(getActivity());

		for (int i = 0; i < MEALS.length; i++) {
			// A final copy per loop pass, so each listener captures its own meal name.
			final String meal = MEALS[i];
			mView.findViewById(HEADERS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The search screen replaces the diary and is added to the back stack, so Back
					// returns to the diary.
					getFragmentManager().beginTransaction()
							.replace(R.id.fragmentController, FoodSearchModule.forMeal(meal))
							.addToBackStack(null).commit();
				}
			});
		}
		showFoods();
		return mView;
	}

	/** Fills each meal's list with today's foods and its header with their calories. */
	private void showFoods() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		String today = NutritionTrackerHome.today();
		for (int i = 0; i < MEALS.length; i++) {
			LinearLayout list = (LinearLayout) mView.findViewById(LISTS[i]);
			// Rows are cleared first, so redrawing after a delete does not duplicate them.
			list.removeAllViews();
			ArrayList<NT_FoodBean> foods = mDatabaseHandler.getMealObjList(today, MEALS[i]);
			long mealCalories = 0;
			// A null result from the database is treated as a meal with no foods.
			for (final NT_FoodBean food : foods == null ? new ArrayList<NT_FoodBean>() : foods) {
				// Calories must be decimal text. Each food is rounded on its own, so 100.5 and
				// 100.5 show as 101 each and the meal total is 202.
				long calories = Math.round(Double.parseDouble(food.getCalories()));
				mealCalories += calories;
				View row = inflater.inflate(R.layout.nut_food_diary_row, list, false);
				((TextView) row.findViewById(R.id.nut_food_diary_txt1)).setText(food.getItem_name());
				((TextView) row.findViewById(R.id.nut_food_diary_txt2)).setText(calories + " cal");
				row.findViewById(R.id.nut_food_diary_deleteBtn).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Deletes this row's food, then redraws every meal, not just this
								// one, so all totals stay in step.
								mDatabaseHandler.deleteFoodInfo2(food);
								showFoods();
							}
						});
				list.addView(row);
			}
			((TextView) mView.findViewById(CALORIES[i])).setText(mealCalories + " cal");
		}
	}
}
