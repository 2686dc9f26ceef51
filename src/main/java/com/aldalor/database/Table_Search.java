/*
 * Keeps a history of searched items in SEARCH_TABLE with a per-item repeat count stored as text.
 * addSearchedFood either inserts a new row or, through isAlreadyInserted, bumps the count of an
 * existing item; getRecent and getFrequent return distinct item ids, the latter only those with a
 * count of 3 or more.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galtaLia.objModel.NT_SearchBean;

import java.util.ArrayList;

public class Table_Search {

	private static final String TABLE_FOOD = "SEARCH_TABLE";
	private static final String KEY_ID = "id";
	private final static String KEY_item_id = "item_id";
	private final static String KEY_item_name = "item_name";
	private final static String KEY_nf_date = "nf_date";
	private final static String KEY_repeatCount = "nf_repeatCount";
	/**
	 * Set by isAlreadyInserted and read right after by addSearchedFood, so the lookup must run
	 * before the UPDATE that writes it.
	 */
	private String nf_repeatCount;

	Table_Search() {

	}

	Table_Search(SQLiteDatabase db) {

		String CREATE_SEARCH_TABLE = "CREATE TABLE " + TABLE_FOOD + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
				KEY_item_id +" TEXT" + "," +
				KEY_item_name +" TEXT" + "," +
				KEY_nf_date + " DATE" + "," +
				KEY_repeatCount +" TEXT" +
				")";
		db.execSQL(CREATE_SEARCH_TABLE);
	}

	public void addSearchedFood(DatabaseHandler dbHandler,NT_SearchBean searchObj) {

		ContentValues values = new ContentValues();

		String item_id = searchObj.getItem_id();
		String item_name = searchObj.getItem_name();
		String nf_date = searchObj.getNf_date();
		String repeatCount = searchObj.getRepeatCount();

		values.put(KEY_item_id, item_id);
		values.put(KEY_item_name, item_name);
		values.put(KEY_nf_date, nf_date);
		values.put(KEY_repeatCount, repeatCount);

		SQLiteDatabase db = dbHandler.getWritableDatabase();

		// For an existing item only the count changes; the name and date in values are not
		// written. Example: a stored count "2" becomes "3" in nf_repeatCount, and that is written
		// to every row with this item_id.
		if(isAlreadyInserted(item_id,db)){
			try {
				db = dbHandler.getWritableDatabase();
				String selectQuery = "UPDATE "+ TABLE_FOOD + " SET nf_repeatCount = ? where  item_id = ?";
				db.execSQL(selectQuery, new Object[] { String.valueOf(nf_repeatCount), String.valueOf(item_id) });

			} catch (Exception e) {
				Log.e("all_contact", "" + e);
			}
		}else{
			// A new item takes its repeat count from the bean as given.
			db.insert(TABLE_FOOD, null, values);
		}

		db.close(); 
	}


	// Also stores the incremented repeat count of an existing item in nf_repeatCount
	private boolean isAlreadyInserted(String item_id,SQLiteDatabase db) {

		boolean isAlreadyExist = false;

		try {
			String selectQuery = "SELECT distinct nf_repeatCount FROM " + TABLE_FOOD + " WHERE item_id = ?";
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(item_id) });

			if (cursor.moveToFirst()) {                
				isAlreadyExist = true;

				// The raw string is kept before parsing, so if it is not a number parseInt throws,
				// the exception is logged, and the item still counts as present with its count
				// written back unchanged.
				nf_repeatCount = cursor.getString(0);

				int repeatCount = Integer.parseInt(nf_repeatCount);
				repeatCount++;
				nf_repeatCount = String.valueOf(repeatCount);

			}

		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		}

		return isAlreadyExist;

	}

	// USE TO FETCH ALL SEARCHED ITEM IDS
	public ArrayList<String> getRecent(SQLiteDatabase db) {

		ArrayList<String> searchBeamList = new ArrayList<String>();
		try {
			// No ORDER BY, so ids come back in whatever order SQLite yields, not by date.
			String selectQuery = "SELECT distinct item_id FROM " + TABLE_FOOD ;


			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				do {

					String itemIds = cursor.getString(0);

					searchBeamList.add(itemIds);

				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();  
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		}
		return searchBeamList;

	}

	// USE TO FETCH ITEMS SEARCHED AT LEAST THREE TIMES
		public ArrayList<String> getFrequent(SQLiteDatabase db ) {

			ArrayList<String> searchBeamList = new ArrayList<String>();
			try {
				// CAST makes the comparison numeric on the TEXT column, e.g. "3" and "10" pass and
				// "2" does not.
				String selectQuery = "SELECT distinct item_id FROM " + TABLE_FOOD + " where CAST(nf_repeatCount AS INTEGER) >= 3";


				Cursor cursor = db.rawQuery(selectQuery, null);

				if (cursor.moveToFirst()) {
					do {

						String itemIds = cursor.getString(0);

						searchBeamList.add(itemIds);

					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();  
			} catch (Exception e) {
				Log.e("all_contact", "" + e);
			}
			return searchBeamList;

		}

		/**
		 * Removes every row for that item id; errors are logged, not thrown.
		 */
		public void deleteSearchFood(SQLiteDatabase db, String itemId) {
			
			try {
				String selectQuery = "Delete FROM " + TABLE_FOOD + " where item_id = ?";
				
				db.execSQL(selectQuery, new Object[] { String.valueOf(itemId) });
				db.close();  
			} catch (Exception e) {
				Log.e("all_contact", "" + e);
			}
		}

}
