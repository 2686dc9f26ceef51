/*
 * Stores goals as key/value text pairs in GOAL_TABLE, each with an integer id. Values are read and
 * written either by row id through NT_GoalBean or by key string through getValues and setValues;
 * every method except the constructors and addGoal closes the database passed in.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galtaLia.objModel.NT_GoalBean;

import java.util.ArrayList;

public class Table_Goal {

	private static final String TABLE_GOAL = "GOAL_TABLE";
	private static final String KEY_ID = "id";
	private final static String KEY_key = "Key";
	private final static String KEY_value = "Value";

	Table_Goal() {

	}

	/**
	 * Plain CREATE TABLE without IF NOT EXISTS, so this must run only once per database; a second
	 * run throws because the table exists.
	 */
	Table_Goal(SQLiteDatabase db) {

		String CREATE_GOAL_TABLE = "CREATE TABLE " + TABLE_GOAL + "("
				+ KEY_ID + " INTEGER PRIMARY KEY" + "," +
				KEY_key +" TEXT" + "," +
				KEY_value +" TEXT" +
				")";
		db.execSQL(CREATE_GOAL_TABLE);
	}


	/**
	 * The id is not put, so SQLite assigns it as the INTEGER PRIMARY KEY; the database stays open.
	 */
	public void addGoal(SQLiteDatabase db, NT_GoalBean totalCalcObj) {

		ContentValues values = new ContentValues();

		String key = totalCalcObj.getItem_Key();
		String value = totalCalcObj.getItem_Value();
		values.put(KEY_key, key);
		values.put(KEY_value, value);

		db.insert(TABLE_GOAL, null, values);

	}

	//USE TO FETCH ITEM DATA
	public NT_GoalBean getGoal(SQLiteDatabase db, int id) {

		// The column order id, key, value matches the NT_GoalBean constructor below. With no
		// matching row the result is null.
		Cursor cursor = db.query(TABLE_GOAL, new String[] { KEY_ID, KEY_key , KEY_value  }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		NT_GoalBean calcObj = null;
		if (cursor.moveToFirst())
			calcObj = new NT_GoalBean(cursor.getString(0),
					cursor.getString(1), cursor.getString(2));

		cursor.close();
		db.close();
		return calcObj;

	}

	/**
	 * SQLite column names are case-insensitive, so value and key match the Value and Key columns.
	 * Returns "" when no row has the key or the query throws; with several rows of that key the
	 * first returned is used.
	 */
	public String getValues(SQLiteDatabase db, String key) {

		String value="";

		try {
			String selectQuery = "SELECT  value" + " from " + TABLE_GOAL+ " where key = ?";
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(key) });

			if (cursor.moveToFirst()) {
				value = cursor.getString(0);
			}
			cursor.close();
			db.close();  
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		}

		return value;

	}

	/**
	 * Changes every row with that key and adds none, so a key with no row stays absent.
	 */
	public void setValues(SQLiteDatabase db, String key, String value) {

		try {
			String selectQuery = "Update "+ TABLE_GOAL + " set value = ? where key = ?";
			db.execSQL(selectQuery, new Object[] { String.valueOf(value), String.valueOf(key) });
			db.close();  
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		}

	}

	// USE TO FETCH ALL THE GOALS
	public ArrayList<NT_GoalBean> getGoalList(SQLiteDatabase db) {

		ArrayList<NT_GoalBean> goalList = new ArrayList<NT_GoalBean>();
		try {
			String selectQuery = "SELECT  * FROM " + TABLE_GOAL;
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				do {

					// Positions 0, 1 and 2 rely on SELECT * returning id, Key, Value in the order
					// the table was created.
					NT_GoalBean goal = new NT_GoalBean(cursor.getString(0),cursor.getString(1),cursor.getString(2));

					goalList.add(goal);

				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		}
		return goalList;

	}


	// Updating single goal
	public int updateGoalTable(SQLiteDatabase db,NT_GoalBean totalGoalObj) {
		ContentValues values = new ContentValues();

		String item_id = totalGoalObj.getItem_ID();
		String key = totalGoalObj.getItem_Key();
		String value = totalGoalObj.getItem_Value();
		values.put(KEY_key, key);
		values.put(KEY_value, value);

		// updating row; a goal with no row yet is inserted instead
		int rows = db.update(TABLE_GOAL, values, KEY_ID + " = ?",
				new String[] { item_id });
		if (rows == 0)
			db.insert(TABLE_GOAL, null, values);

		db.close();

		// The count of updated rows, so 0 means a new row was inserted, with an id SQLite assigned
		// rather than item_id.
		return rows;
	}


}
