/*
 * Stores and reads the user's own foods in a second table with the same columns as the diary. It
 * reuses Table_Meal2's CREATE builder, value mapping and row reading, so both tables share one
 * column layout.
 */
package com.aldalor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galtaLia.objModel.NT_FoodBean;

import java.util.ArrayList;

/**
 * Foods the user created ("My Food") in MY_MEAL_TABLE2, with the same columns as Table_Meal2.
 * Like Table_Meal2, it leaves the database open.
 */
public class My_Table_Meal2 {

	private static final String TABLE_MY_MEAL = "MY_MEAL_TABLE2";

	/**
	 * Creates no table, unlike the constructor that takes a database.
	 */
	My_Table_Meal2() {

	}

	/**
	 * Creates the table; no IF NOT EXISTS, like the other tables made in DatabaseHandler.onCreate.
	 */
	My_Table_Meal2(SQLiteDatabase db) {
		db.execSQL(Table_Meal2.createTableSql(TABLE_MY_MEAL));
	}

	/** The context is not needed to store the food. */
	public void addFood(SQLiteDatabase db, NT_FoodBean food, Context context) {
		db.insert(TABLE_MY_MEAL, null, Table_Meal2.toValues(food));
	}

	/**
	 * All of the user's foods, oldest first.
	 */
	public ArrayList<NT_FoodBean> getMyFoodList(SQLiteDatabase db) {
		return Table_Meal2.readFoods(db, TABLE_MY_MEAL, null, null);
	}

	/**
	 * The food with this id, or null when there is none.
	 */
	public NT_FoodBean getMealObjID(SQLiteDatabase db, String foodObjId) {
		// The id is bound as text, and SQLite applies the INTEGER column's affinity when
		// comparing, so "5" matches row 5.
		return Table_Meal2.firstOrNull(Table_Meal2.readFoods(db, TABLE_MY_MEAL,
				Table_Meal2.KEY_ID + " = ?", new String[] { foodObjId }));
	}
}
