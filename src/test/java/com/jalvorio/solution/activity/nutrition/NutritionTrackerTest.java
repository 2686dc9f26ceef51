/*
 * Runs the nutrition tracker under Robolectric against a ClinicServer, with license status and
 * user id "1" set before each test. UI tests open NutritionTrackerHome from the dashboard's "+"
 * menu, accepting its sync notice when it shows. They tell which module is open by the fragment in
 * fragmentController. The remaining tests write straight to DatabaseHandler's food, water and
 * search tables and check sums and lookups by date and meal. The day key comes from
 * NutritionTrackerHome.today(), and water is counted through WaterModule.ounces.
 */
package com.jalvorio.solution.activity.nutrition;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.galtaLia.main.R;
import com.galtaLia.main.RegisterationActivity;
import com.galtaLia.objModel.NT_FoodBean;
import com.galtaLia.objModel.NT_SearchBean;
import com.galtaLia.objModel.NT_WaterBean;
import com.galtaLia.util.PreferenceUtils;
import com.jalvorio.solution.activity.modules.FoodDiaryModule;
import com.jalvorio.solution.activity.modules.SummaryModule;
import com.jalvorio.solution.activity.modules.WaterModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import clinicserver.ClinicServer;
import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The nutrition tracker: its modules from the dashboard and top bar, water, food diary, summary. */
@RunWith(RobolectricTestRunner.class)
public class NutritionTrackerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private AppDriver app;
	private ClinicServer server;

	@Before
	public void registeredUser() {
		app = new AppDriver();
		server = app.startServer();
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "1");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void dashboardAndTopBarOpenTheModulesAndTheMenuSwitchesThem() {
		app.launch();
		openFromDashboard("home_water");
		assertTrue(module() instanceof WaterModule);
		app.back();
		openFromDashboard("home_food");
		assertTrue(module() instanceof FoodDiaryModule);
		app.back();
		openFromDashboard("home_summary");
		assertTrue(module() instanceof SummaryModule);

		// The menu view is hidden until Menu is tapped and hides again once a module is chosen
		// from it.
		View menu = app.current().findViewById(R.id.foodLayout);
		assertFalse(menu.isShown());
		app.tap("Menu");
		assertTrue(menu.isShown());
		app.tap("foodLayout");
		assertTrue(module() instanceof FoodDiaryModule);
		assertFalse(menu.isShown());
		app.tap("Menu");
		app.tap("waterLayout");
		assertTrue(module() instanceof WaterModule);

		// The top bar's nutrition button, on a screen that shows it (the dashboard hides it).
		PreferenceUtils.setUserID(context, "");
		app = new AppDriver();
		app.launch();
		assertTrue(app.current() instanceof RegisterationActivity);
		app.tap("Nutrition");
		assertTrue(module() instanceof SummaryModule);
	}

	@Test
	public void tappedGlassesAreStoredSentAndAddedToTheSummary() {
		app.launch();
		openFromDashboard("home_water");
		app.tap("nut_trak_water_img1");
		app.tap("nut_trak_water_img2");
		app.tap("nut_trak_water_img3");
		// The second tap on the fourth glass takes it back, so three glasses at 8 oz make 24, not
		// 32.
		app.tap("nut_trak_water_img4");
		app.tap("nut_trak_water_img4");
		assertEquals("24 oz", text(R.id.nut_total_oz));
		// The total is stored in today's water row as well as shown.
		assertEquals(24, WaterModule.ounces(new DatabaseHandler(context).getWaterObj(NutritionTrackerHome.today())));
		List<Map<String, String>> uploads = server.calls("nut_WaterUpload");
		// Only the last upload is checked, and it must carry the day's total.
		assertEquals("24", uploads.get(uploads.size() - 1).get("lWaterAmount"));

		app.back();
		openFromDashboard("home_water");
		assertEquals("24 oz", text(R.id.nut_total_oz));
		// Reopening rebuilds from the stored row, and the tapped glasses show as full.
		assertTrue(app.screen().contains("[nut_waterfull]"));
		app.tap("Menu");
		app.tap("mySummaryLayout");
		assertEquals("24", text(R.id.nut_trak_h8Consumed));
		// The summary's water line shows 24 consumed against a goal of 64.
		assertEquals("64", text(R.id.nut_trak_h8total));
	}

	@Test
	public void aSearchedFoodIsAddedToItsMealAndDeleted() {
		app.launch();
		openFromDashboard("home_food");
		// Breakfast picks the meal the found food goes to. The search must list more than exact
		// names, since "apple" also finds applesauce.
		app.tap("Breakfast");
		app.type("nut_food_searchWindow", "apple");
		app.tap("Search");
		assertTrue(app.screen(), app.screen().contains("Applesauce, unsweetened"));
		app.tap("95 cal per 1 medium");
		// Tapping a result and then its serving adds the food and returns to the diary.
		app.tap("1 medium: 95 cal");
		assertTrue(module() instanceof FoodDiaryModule);
		assertEquals("Apple", ((TextView) app.current().findViewById(R.id.nut_food_diary_ll1)
				.findViewById(R.id.nut_food_diary_txt1)).getText().toString());
		// A diary line is the name, a newline, two spaces and the calories.
		assertTrue(app.screen(), app.screen().contains("Apple\n  95 cal"));
		assertEquals("95 cal", text(R.id.nut_food_diary_BreakfastCalInfo));
		assertEquals("0 cal", text(R.id.nut_food_diary_LunchCalInfo));

		// Delete must clear the food from the screen, the meal's total and the meal table alike.
		app.tap("Delete");
		assertFalse(app.screen().contains("Apple"));
		assertEquals("0 cal", text(R.id.nut_food_diary_BreakfastCalInfo));
		assertEquals(0, new DatabaseHandler(context).getMealObjList(NutritionTrackerHome.today(), "Breakfast").size());
	}

	@Test
	public void summaryShowsTodaysFoodsAgainstTheGoals() {
		DatabaseHandler db = new DatabaseHandler(context);
		// food() takes meal, date, calories, protein, carbs and fat, in that order.
		db.addFood2(food("Breakfast", NutritionTrackerHome.today(), "95", "1", "25", "0"), context);
		db.addFood2(food("Dinner", NutritionTrackerHome.today(), "90", "6", "1", "7"), context);
		// A row on another date must not count toward today.
		db.addFood2(food("Lunch", "2000-01-01", "500", "50", "50", "50"), context);
		app.launch();
		openFromDashboard("home_summary");
		// Worked sums for today: calories 95+90=185, protein 1+6=7, carbs 25+1=26, fat 0+7=7. The
		// goals shown are 1000, 100, 50 and 30.
		assertEquals("185", text(R.id.nut_trak_h4Consumed));
		assertEquals("1000", text(R.id.nut_trak_h4total));
		assertEquals("7", text(R.id.nut_trak_h5Consumed));
		assertEquals("100", text(R.id.nut_trak_h5total));
		assertEquals("26", text(R.id.nut_trak_h6Consumed));
		assertEquals("50", text(R.id.nut_trak_h6total));
		assertEquals("7", text(R.id.nut_trak_h7Consumed));
		assertEquals("30", text(R.id.nut_trak_h7total));
		// No water row for today gives 0.
		assertEquals("0", text(R.id.nut_trak_h8Consumed));
	}

	@Test
	public void mealTableSumsByDateAndListsByDateAndMeal() {
		DatabaseHandler db = new DatabaseHandler(context);
		db.addFood2(food("Breakfast", "2024-03-01", "95.4", "0.5", "25", "0.3"), context);
		db.addFood2(food("Breakfast", "2024-03-01", "57.4", "0.5", "15", "0.2"), context);
		db.addFood2(food("Lunch", "2024-03-01", "200", "10", "30", "5"), context);
		db.addFood2(food("Breakfast", "2024-03-02", "1000", "100", "100", "100"), context);

		// 95.4+57.4+200=352.8 reads as 353, protein 0.5+0.5+10=11, and fat 0.3+0.2+5=5.5 reads as
		// 6. Sums are rounded to the nearest whole number, with a half going up.
		assertEquals(353, db.getSummaryMealObj("2024-03-01", "Calories"));
		assertEquals(11, db.getSummaryMealObj("2024-03-01", "Protein"));
		assertEquals(6, db.getSummaryMealObj("2024-03-01", "Fat"));
		// A date with no rows gives 0.
		assertEquals(0, db.getSummaryMealObj("2024-02-29", "Calories"));
		List<NT_FoodBean> breakfast = db.getMealObjList("2024-03-01", "Breakfast");
		assertEquals(2, breakfast.size());
		// Rows of a meal come back in the order they were added, so the 95.4 row comes first.
		assertEquals("95.4", breakfast.get(0).getCalories());
		assertEquals(1, db.getMealObjList("2024-03-01", "Lunch").size());
		assertEquals(0, db.getMealObjList("2024-03-01", "Dinner").size());

		db.deleteFoodInfo2(breakfast.get(0));
		// Deleting the 95.4 row leaves 57.4+200=257.4, read as 257; the other date is untouched.
		assertEquals(257, db.getSummaryMealObj("2024-03-01", "Calories"));
		assertEquals(1000, db.getSummaryMealObj("2024-03-02", "Calories"));
	}

	@Test
	public void waterTableKeepsOneRowADayThatUpdatesInPlace() {
		DatabaseHandler db = new DatabaseHandler(context);
		// A day without a row gives null, and ounces counts null as 0.
		assertNull(db.getWaterObj("2024-03-01"));
		assertEquals(0, WaterModule.ounces(null));
		// Between the empty item id and the date are twelve values; each "1" counts 8 oz. Day one
		// has two (16), day two one (8), and the update four (32).
		db.addWater(new NT_WaterBean("", "1", "1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "2024-03-01"));
		db.addWater(new NT_WaterBean("", "1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "2024-03-02"));
		NT_WaterBean day = db.getWaterObj("2024-03-01");
		assertEquals(16, WaterModule.ounces(day));

		db.updateWaterTable(new NT_WaterBean(day.getKEY_itemID(), "1", "1", "1", "0", "0", "0", "0", "0", "0", "0", "0", "1", "2024-03-01"));
		// The update keeps the row's item id, so a day has one row that changes in place.
		assertEquals(day.getKEY_itemID(), db.getWaterObj("2024-03-01").getKEY_itemID());
		assertEquals(32, WaterModule.ounces(db.getWaterObj("2024-03-01")));
		assertEquals(8, WaterModule.ounces(db.getWaterObj("2024-03-02")));
	}

	@Test
	public void foodsSearchedThreeTimesOrMoreAreFrequent() {
		DatabaseHandler db = new DatabaseHandler(context);
		// Item 8 is searched twice and item 7 ten times.
		for (int i = 0; i < 12; i++) {
			db.addSearchedFood(searched(i < 2 ? "8" : "7"));
		}
		// Recent lists each item once, 8 before 7. Frequent leaves out item 8, which was searched
		// only twice.
		assertEquals(Arrays.asList("8", "7"), db.getRecent());
		assertEquals(Arrays.asList("7"), db.getFrequent());
	}

	private void openFromDashboard(String item) {
		app.tap("+");
		// When the sync notice appears, Ok must dismiss it before the item can be tapped.
		if (app.screen().contains("This nutrition tracker syncs")) {
			app.tap("Ok");
		}
		app.tap(item);
		assertTrue(app.current() instanceof NutritionTrackerHome);
	}

	private Object module() {
		// The open module is whatever fragment currently fills fragmentController.
		return ((NutritionTrackerHome) app.current()).getSupportFragmentManager().findFragmentById(R.id.fragmentController);
	}

	private String text(int id) {
		return ((TextView) app.current().findViewById(id)).getText().toString();
	}

	/**
	 * Every searched row uses the same date and a repeat count of "1", so only the number of adds
	 * sets how often an item was searched.
	 */
	private static NT_SearchBean searched(String itemId) {
		NT_SearchBean searched = new NT_SearchBean();
		searched.setItem_id(itemId);
		searched.setItem_name("Food " + itemId);
		searched.setNf_date("2024-03-01");
		searched.setRepeatCount("1");
		return searched;
	}

	private static NT_FoodBean food(String meal, String date, String calories, String protein, String carbs, String fat) {
		NT_FoodBean food = new NT_FoodBean();
		food.setItem_id("1");
		food.setItem_name("Food");
		food.setMeal_type(meal);
		food.setDate(date);
		food.setCalories(calories);
		food.setProtein(protein);
		food.setCarbs(carbs);
		food.setFat(fat);
		return food;
	}
}
