/*
 * Adds a food to the meal named in the fragment's arguments. The search button starts a
 * SearchTask, and list turns the server reply into JSON food objects, which replace mFoods on the
 * main thread and refresh mAdapter. A row tap starts a ServingTask for that food, which offers its
 * servings in a dialog and passes the chosen one to save. save writes the diary entry and a
 * history entry through DatabaseHandler, then pops this screen off the back stack.
 */
package com.jalvorio.solution.activity.modules;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldalor.database.DatabaseHandler;
import com.galtaLia.main.R;
import com.galtaLia.objModel.NT_FoodBean;
import com.galtaLia.objModel.NT_SearchBean;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Adds a food to one meal of today: searches the clinic server's foods by name, and a tap on a
 * food asks for its servings and offers them. The serving picked is saved to the diary, the food
 * to the search history, and the diary shows again.
 */
public class FoodSearchModule extends Fragment {

	/**
	 * Argument key for the meal name. The fragment must be built by forMeal, since onCreateView
	 * and every ServingTask read this argument.
	 */
	private static final String MEAL = "meal";

	/**
	 * Backs mAdapter and is the only copy of the shown results, so a row's position indexes the
	 * same food here. It is changed in place on the main thread and never reassigned.
	 */
	private final ArrayList<JSONObject> mFoods = new ArrayList<JSONObject>();
	private ArrayAdapter<JSONObject> mAdapter;

	static FoodSearchModule forMeal(String meal) {
		FoodSearchModule module = new FoodSearchModule();
		Bundle arguments = new Bundle();
		arguments.putString(MEAL, meal);
		module.setArguments(arguments);
		return module;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nut_food_search, container, false);
		((TextView) view.findViewById(R.id.nut_add_food_search_txtViewTitle)).setText("Add to "
				+ getArguments().getString(MEAL));
		final EditText searchText = (EditText) view.findViewById(R.id.nut_food_searchWindow);

		// ArrayAdapter does not use resource id 0 here, because getView is overridden and inflates
		// its own row layout.
		mAdapter = new ArrayAdapter<JSONObject>(getActivity(), 0, mFoods) {
			@Override
			public View getView(int position, View row, ViewGroup parent) {
				if (row == null) {
					row = LayoutInflater.from(getContext()).inflate(R.layout.nut_food_search_row,
							parent, false);
				}
				// optString gives an empty string for a missing key, so a sparse food still gets a
				// row rather than an exception.
				JSONObject food = getItem(position);
				((TextView) row.findViewById(R.id.nut_food_search_txt1)).setText(food
						.optString("name"));
				((TextView) row.findViewById(R.id.nut_food_search_txt2)).setText(food
						.optString("calories") + " cal per " + food.optString("serving"));
				return row;
			}
		};
		ListView list = (ListView) view.findViewById(R.id.nut_food_listView);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				new ServingTask(mFoods.get(position)).execute();
			}
		});

		view.findViewById(R.id.nut_food_searchWindow2).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The query is trimmed but not checked, so an empty box still sends a
						// search.
						new SearchTask(searchText.getText().toString().trim()).execute();
					}
				});
		return view;
	}

	/** The list under key of a reply {"response":{key:[...]}}; empty when the reply has none. */
	private static ArrayList<JSONObject> list(String reply, String key) {
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		// Any failure here ends the loop without a report, from an unparsable reply to a missing
		// "response" object or key, or an element that is not an object. Items read before it are
		// kept, so a bad third element returns the first two.
		try {
			JSONArray items = new JSONObject(reply).getJSONObject("response").getJSONArray(key);
			for (int i = 0; i < items.length(); i++) {
				list.add(items.getJSONObject(i));
			}
		} catch (Exception e) {
		}
		return list;
	}

	private class SearchTask extends AsyncTask<Void, Void, ArrayList<JSONObject>> {
		private final String mText;

		SearchTask(String text) {
			mText = text;
		}

		@Override
		protected ArrayList<JSONObject> doInBackground(Void... params) {
			return list(new CommonPostMethodBarriapp().nut_FoodSearch(mText, 0), "foods");
		}

		@Override
		protected void onPostExecute(ArrayList<JSONObject> foods) {
			// The reply can arrive after the fragment has left its activity, when getActivity
			// would be null and the adapter belongs to a discarded view.
			if (!isAdded()) {
				return;
			}
			mFoods.clear();
			mFoods.addAll(foods);
			mAdapter.notifyDataSetChanged();
			if (foods.isEmpty()) {
				Toast.makeText(getActivity(), "No foods found", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class ServingTask extends AsyncTask<Void, Void, ArrayList<JSONObject>> {
		private final JSONObject mFood;
		private final NT_FoodBean mEntry = new NT_FoodBean();

		ServingTask(JSONObject food) {
			mFood = food;
			// The entry is filled on the main thread, so the meal and today's date are those at
			// tap time. It travels with the serving request, and save completes it with the
			// nutrients.
			mEntry.setItem_id(food.optString("id"));
			mEntry.setItem_name(food.optString("name"));
			mEntry.setMeal_type(getArguments().getString(MEAL));
			mEntry.setDate(NutritionTrackerHome.today());
		}

		@Override
		protected ArrayList<JSONObject> doInBackground(Void... params) {
			return list(new CommonPostMethodBarriapp().nut_FoodServing(mEntry.getItem_id(), mEntry),
					"servings");
		}

		@Override
		protected void onPostExecute(final ArrayList<JSONObject> servings) {
			if (!isAdded()) {
				return;
			}
			// With no servings no dialog opens, so nothing is saved for this tap.
			if (servings.isEmpty()) {
				Toast.makeText(getActivity(), "No servings found", Toast.LENGTH_SHORT).show();
				return;
			}
			// labels stays parallel to servings, so the dialog's which index picks the matching
			// serving. A serving {"serving":"1 cup","calories":"120"} reads "1 cup: 120 cal".
			String[] labels = new String[servings.size()];
			for (int i = 0; i < labels.length; i++) {
				labels[i] = servings.get(i).optString("serving") + ": "
						+ servings.get(i).optString("calories") + " cal";
			}
			new AlertDialog.Builder(getActivity()).setTitle(mFood.optString("name"))
					.setItems(labels, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							save(servings.get(which));
						}
					}).show();
		}

		/** Stores the serving as a diary food and the food in the search history. */
		private void save(JSONObject serving) {
			// Nutrients go through number, so blank fields are stored as "0" rather than empty.
			mEntry.setCalories(number(serving, "calories"));
			mEntry.setProtein(number(serving, "protein"));
			mEntry.setCarbs(number(serving, "carbs"));
			mEntry.setFat(number(serving, "fat"));
			Context context = getActivity();
			DatabaseHandler db = new DatabaseHandler(context);
			db.addFood2(mEntry, context);

			NT_SearchBean searched = new NT_SearchBean();
			searched.setItem_id(mEntry.getItem_id());
			searched.setItem_name(mEntry.getItem_name());
			searched.setNf_date(mEntry.getDate());
			searched.setRepeatCount("1");
			db.addSearchedFood(searched);

			// Pops this screen only after both writes, returning to the screen it was pushed over.
			getFragmentManager().popBackStack();
		}
	}

	/** A serving's nutrient; "0" when the server left it empty. */
	private static String number(JSONObject serving, String key) {
		// Whitespace counts as empty: "  " becomes "0", and " 12 " becomes "12".
		String value = serving.optString(key).trim();
		return value.length() == 0 ? "0" : value;
	}
}
