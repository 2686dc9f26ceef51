/*
 * Stores meals in the food_list table of FoodList.db and reads them back as FoodListBean objects.
 * COLUMNS fixes the column order: getMeals reads by index in that order, and values() fills the
 * row from index 1 on. COLUMNS, the CREATE TABLE text and the fields array in values() must
 * therefore change together. addMeal and updateMeal both build their row through values(), which
 * never writes meal_id.
 */
package com.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galtaLia.objModel.FoodListBean;

import java.util.ArrayList;

/** The food photo journal's meals, one row a meal, kept apart from the nutrition tracker's database. */
public class DatabaseHandler extends SQLiteOpenHelper {
	private static final String TABLE = "food_list";
	private static final String[] COLUMNS = { "meal_id", "meal_name", "meal_content", "meal_pic", "meal_user_id",
			"meal_month", "meal_date_time", "meal_sort_date_time", "meal_share_pic" };

	public DatabaseHandler(Context context) {
		super(context, "FoodList.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (meal_id INTEGER PRIMARY KEY AUTOINCREMENT, meal_name TEXT, meal_content TEXT,"
				+ " meal_pic TEXT, meal_user_id TEXT, meal_month TEXT, meal_date_time TEXT, meal_sort_date_time TEXT, meal_share_pic TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Every meal, newest first, so that the meals of one month stand together. */
	public ArrayList<FoodListBean> getMeals() {
		ArrayList<FoodListBean> meals = new ArrayList<FoodListBean>();
		// The sort is on text, so it is chronological only when meal_sort_date_time holds a
		// fixed-width, year-first form such as yyyy-MM-dd HH:mm:ss.
		Cursor c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "meal_sort_date_time DESC");
		while (c.moveToNext()) {
			// The indexes follow COLUMNS because COLUMNS is the projection: 0 is meal_id and 8 is
			// meal_share_pic.
			meals.add(new FoodListBean(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
					c.getString(5), c.getString(6), c.getString(7), c.getString(8)));
		}
		c.close();
		return meals;
	}

	public void addMeal(FoodListBean meal) {
		// meal_id is not in the values, so AUTOINCREMENT picks a new id and the bean's own id is
		// ignored.
		getWritableDatabase().insert(TABLE, null, values(meal));
	}

	public void updateMeal(FoodListBean meal) {
		getWritableDatabase().update(TABLE, values(meal), "meal_id = ?", new String[] { String.valueOf(meal.getMealId()) });
	}

	private static ContentValues values(FoodListBean meal) {
		ContentValues v = new ContentValues();
		String[] fields = { meal.getMealName(), meal.getMealContent(), meal.getMealPic(), meal.getMealUserId(), meal.getMealMonth(),
				meal.getMealDateTime(), meal.getMealSortDateTime(), meal.getMealSharePic() };
		for (int i = 0; i < fields.length; i++) {
			// The index is offset by one to skip meal_id: fields[0], the name, goes to COLUMNS[1],
			// meal_name, and fields[7] goes to COLUMNS[8], meal_share_pic.
			v.put(COLUMNS[i + 1], fields[i]);
		}
		return v;
	}
}
