/*
 * Builds and queries the food tables. Static helpers make the CREATE statement, map a food bean to
 * ContentValues and read cursor rows back into beans; My_Table_Meal2 uses them too. Instance
 * methods insert, list and delete diary rows and compute daily totals and averages in SQL,
 * matching dates as DATE_FORMAT text.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtaLia.objModel.NT_FoodBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Food diary entries of the nutrition tracker in MEAL_TABLE2, one row per food eaten. Dates are
 * stored as DATE_FORMAT text. The nutrient columns are named after the goal keys (Calories,
 * Protein, Carbs, Fat), and the methods that take a column or field name accept only those.
 *
 * Unlike the older table helpers, these methods leave the database open, because
 * DatabaseHandler shares one connection between the screens and background tasks.
 */
public class Table_Meal2 {

	/** Format of the date column, e.g. "2024-01-31". */
	public static final String DATE_FORMAT = "yyyy-MM-dd";

	private static final String TABLE_MEAL = "MEAL_TABLE2";
	/**
	 * Package-private, so My_Table_Meal2 can build its queries on the same column names.
	 */
	static final String KEY_ID = "id";
	static final String KEY_item_id = "item_id";
	static final String KEY_item_name = "item_name";
	static final String KEY_meal_type = "meal_type";
	static final String KEY_date = "date";
	public static final String KEY_CALORIES = "Calories";
	public static final String KEY_PROTEIN = "Protein";
	public static final String KEY_CARBS = "Carbs";
	public static final String KEY_FAT = "Fat";

	/**
	 * The only names nutrientColumn accepts, in their stored spelling.
	 */
	private static final String[] NUTRIENT_COLUMNS = { KEY_CALORIES, KEY_PROTEIN, KEY_CARBS, KEY_FAT };

	Table_Meal2() {

	}

	/**
	 * Creates the table. Like the other tables made in DatabaseHandler.onCreate, this has no IF
	 * NOT EXISTS and must only run when the table is absent.
	 */
	Table_Meal2(SQLiteDatabase db) {
		db.execSQL(createTableSql(TABLE_MEAL));
	}

	/** Both food tables share this column set. Nutrients are REAL so sums and averages work. */
	static String createTableSql(String table) {
		return "CREATE TABLE " + table + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_item_id + " TEXT,"
				+ KEY_item_name + " TEXT,"
				+ KEY_meal_type + " TEXT,"
				+ KEY_date + " TEXT,"
				+ KEY_CALORIES + " REAL,"
				+ KEY_PROTEIN + " REAL,"
				+ KEY_CARBS + " REAL,"
				+ KEY_FAT + " REAL)";
	}

	/**
	 * The id is left out, so AUTOINCREMENT assigns it on insert.
	 */
	static ContentValues toValues(NT_FoodBean food) {
		ContentValues values = new ContentValues();
		values.put(KEY_item_id, food.getItem_id());
		values.put(KEY_item_name, food.getItem_name());
		values.put(KEY_meal_type, food.getMeal_type());
		values.put(KEY_date, food.getDate());
		values.put(KEY_CALORIES, food.getCalories());
		values.put(KEY_PROTEIN, food.getProtein());
		values.put(KEY_CARBS, food.getCarbs());
		values.put(KEY_FAT, food.getFat());
		return values;
	}

	/**
	 * Every column is read as a string, so REAL nutrients come back as text such as "250.0" and
	 * the id as "7". Columns are found by name, so their order in the table does not matter.
	 */
	static NT_FoodBean readFood(Cursor cursor) {
		NT_FoodBean food = new NT_FoodBean();
		food.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
		food.setItem_id(cursor.getString(cursor.getColumnIndex(KEY_item_id)));
		food.setItem_name(cursor.getString(cursor.getColumnIndex(KEY_item_name)));
		food.setMeal_type(cursor.getString(cursor.getColumnIndex(KEY_meal_type)));
		food.setDate(cursor.getString(cursor.getColumnIndex(KEY_date)));
		food.setCalories(cursor.getString(cursor.getColumnIndex(KEY_CALORIES)));
		food.setProtein(cursor.getString(cursor.getColumnIndex(KEY_PROTEIN)));
		food.setCarbs(cursor.getString(cursor.getColumnIndex(KEY_CARBS)));
		food.setFat(cursor.getString(cursor.getColumnIndex(KEY_FAT)));
		return food;
	}

	/**
	 * Rows come back ordered by id, which is insertion order because AUTOINCREMENT never reuses
	 * ids. A null where reads the whole table, and the cursor is closed even when reading a row
	 * throws.
	 */
	static ArrayList<NT_FoodBean> readFoods(SQLiteDatabase db, String table, String where, String[] args) {
		ArrayList<NT_FoodBean> list = new ArrayList<NT_FoodBean>();
		Cursor cursor = db.query(table, null, where, args, null, null, KEY_ID);
		try {
			while (cursor.moveToNext()) {
				list.add(readFood(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Returns the nutrient column matching name (case ignored). Any other name throws, so no
	 * caller text reaches the SQL.
	 */
	private static String nutrientColumn(String name) {
		// For example, "protein" returns "Protein", while an empty or null name throws.
		for (String column : NUTRIENT_COLUMNS) {
			if (column.equalsIgnoreCase(name)) {
				return column;
			}
		}
		throw new IllegalArgumentException("Unknown nutrient column: " + name);
	}

	/** The context is not needed to store the food. */
	public void addFood(SQLiteDatabase db, NT_FoodBean food, Context context) {
		db.insert(TABLE_MEAL, null, toValues(food));
	}

	/**
	 * Sum of one nutrient over all foods of the date, rounded.
	 */
	public int getSummaryMealObj(SQLiteDatabase db, String strDate, String columnName) {
		// TOTAL gives 0.0 rather than NULL when no row matches, so a date without foods gives 0.
		// For example, 120.4 and 80.3 calories sum to 200.7 and round to 201.
		String column = nutrientColumn(columnName);
		return (int) Math.round(queryDouble(db, "SELECT TOTAL(" + column + ") FROM " + TABLE_MEAL
				+ " WHERE " + KEY_date + " = ?", new String[] { strDate }));
	}

	/**
	 * Foods of one meal type on one date, in insertion order.
	 */
	public ArrayList<NT_FoodBean> getMealObjList(SQLiteDatabase db, String date, String type) {
		return readFoods(db, TABLE_MEAL, KEY_date + " = ? AND " + KEY_meal_type + " = ?",
				new String[] { date, type });
	}

	/**
	 * Average daily total of one nutrient over all days that have entries, rounded; "0" when
	 * there are none.
	 */
	public String getAverageInfoFields(SQLiteDatabase db, String fieldName) {
		String column = nutrientColumn(fieldName);
		// The inner query gives one total per date that has rows. AVG over no dates is NULL, which
		// getDouble reads as 0, hence "0". For example, days totalling 1800 and 2100 give "1950".
		return String.valueOf(Math.round(queryDouble(db, "SELECT AVG(day_total) FROM (SELECT TOTAL("
				+ column + ") AS day_total FROM " + TABLE_MEAL + " GROUP BY " + KEY_date + ")", null)));
	}

	/**
	 * Average daily total of one nutrient over the days of the current month that have entries,
	 * rounded; "0" when there are none.
	 */
	public String getAverageMonthInfoFields(SQLiteDatabase db, String fieldName) {
		String column = nutrientColumn(fieldName);
		// The month is formatted with US digits as yyyy-MM and matched against the first seven
		// characters of each stored date.
		String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(Calendar.getInstance().getTime());
		return String.valueOf(Math.round(queryDouble(db, "SELECT AVG(day_total) FROM (SELECT TOTAL("
				+ column + ") AS day_total FROM " + TABLE_MEAL + " WHERE substr(" + KEY_date
				+ ", 1, 7) = ? GROUP BY " + KEY_date + ")", new String[] { month })));
	}

	/**
	 * All diary foods, oldest first.
	 */
	public ArrayList<NT_FoodBean> getTrendsMealObjList(SQLiteDatabase db) {
		return readFoods(db, TABLE_MEAL, null, null);
	}

	/**
	 * Total of one nutrient on day dayCounter (1-based) of the month monthCounter months away
	 * from the current one (0 = this month, -1 = last month).
	 */
	public int getGraphMealObj(SQLiteDatabase db, int monthCounter, int dayCounter, String columnName) {
		Calendar calendar = Calendar.getInstance();
		// Day 1 is set before the months are added, so the month arithmetic starts from a day
		// every month has. Calendar is lenient, so a dayCounter past the month's end rolls over:
		// day 31 of a 30-day month gives the next month's first day.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, monthCounter);
		calendar.set(Calendar.DAY_OF_MONTH, dayCounter);
		String date = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
		return getSummaryMealObj(db, date, columnName);
	}

	/**
	 * Deletes the food row with the bean's id.
	 */
	public void deleteFoodInfo(SQLiteDatabase db, NT_FoodBean food) {
		// The id is bound as an argument; an id matching no row deletes nothing.
		db.delete(TABLE_MEAL, KEY_ID + " = ?", new String[] { food.getId() });
	}

	/**
	 * The food with this id, or null when there is none.
	 */
	public NT_FoodBean getMealObjID(SQLiteDatabase db, String foodObjId) {
		return firstOrNull(readFoods(db, TABLE_MEAL, KEY_ID + " = ?", new String[] { foodObjId }));
	}

	/**
	 * Used for id lookups, where at most one row can match the primary key.
	 */
	static NT_FoodBean firstOrNull(ArrayList<NT_FoodBean> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	private static double queryDouble(SQLiteDatabase db, String sql, String[] args) {
		Cursor cursor = db.rawQuery(sql, args);
		try {
			// No row gives 0, and a NULL in the first column also reads as 0.0 through getDouble.
			return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
