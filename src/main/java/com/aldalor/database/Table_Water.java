/*
 * Wraps one SQLite table, keyed by an integer id, that holds twelve text columns plus a date
 * column, and converts its rows to and from NT_WaterBean. The one-argument constructor creates the
 * table. The no-argument constructor does nothing, so an instance made with it works on a database
 * where the table already exists. Each method receives the database handle as a parameter and
 * closes it on its normal path, so a caller needs a freshly opened handle for every call. Apart
 * from the column-name constants, no state is kept between calls.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galtaLia.objModel.NT_WaterBean;

import java.util.ArrayList;

/************************************ 
 * Table holding the daily water    * 
 * intake entries.                  * 
 ************************************/

public class Table_Water {

	/**
	 * Does no database work; the methods act only on the handle passed to each of them.
	 */
	Table_Water() {

	}

	/**
	 * Creates the water table in the given database.
	 */
	Table_Water(SQLiteDatabase db){

		// The column order here fixes the cursor indexes used below: id is 0, w0 through w11 are 1
		// to 12, and date is 13.
		String CREATE_WATER_TABLE = "CREATE TABLE "+ TABLE_WATER+"("
				+ KEY_ID +" INTEGER PRIMARY KEY,"+KEY_w0+" TEXT,"+KEY_w1+" TEXT,"+KEY_w2+" TEXT,"+KEY_w3+" TEXT,"+KEY_w4+" TEXT,"+KEY_w5+" TEXT,"+KEY_w6+" TEXT,"+KEY_w7+" TEXT,"+KEY_w8+" TEXT,"+KEY_w9+" TEXT,"+KEY_w10+" TEXT,"+KEY_w11+" TEXT,"+KEY_date+" TEXT"+")";
		// This is a plain CREATE TABLE without IF NOT EXISTS, so it throws on a database that
		// already has the table and must run only once per database.
		db.execSQL(CREATE_WATER_TABLE);

	}

	/**
	 * Inserts a new water entry and closes the database.
	 * @param nutritionTrackingBeanObj holds the water values
	 * and the date of the entry.
	 */
	public void addWater(SQLiteDatabase db, NT_WaterBean nutritionTrackingBeanObj) 
	{
		ContentValues values = new ContentValues();

		String key_w0 = nutritionTrackingBeanObj.getKEY_w0();

		String key_w1 = nutritionTrackingBeanObj.getKEY_w1();

		String key_w2 = nutritionTrackingBeanObj.getKEY_w2();

		String key_w3 = nutritionTrackingBeanObj.getKEY_w3();

		String key_w4 = nutritionTrackingBeanObj.getKEY_w4();

		String key_w5 = nutritionTrackingBeanObj.getKEY_w5();

		String key_w6 = nutritionTrackingBeanObj.getKEY_w6();

		String key_w7 = nutritionTrackingBeanObj.getKEY_w7();

		String key_w8 = nutritionTrackingBeanObj.getKEY_w8();

		String key_w9 = nutritionTrackingBeanObj.getKEY_w9();

		String key_w10 = nutritionTrackingBeanObj.getKEY_w10();

		String key_w11 = nutritionTrackingBeanObj.getKEY_w11();

		String key_date = nutritionTrackingBeanObj.getKEY_date();


		// No id is put, so SQLite assigns the INTEGER PRIMARY KEY itself and the bean's id is
		// ignored on insert. A null getter value is stored as SQL NULL. Nothing here stops two
		// rows from sharing the same date.
		values.put(KEY_w0, key_w0); 
		values.put(KEY_w1, key_w1); 
		values.put(KEY_w2, key_w2); 
		values.put(KEY_w3, key_w3); 
		values.put(KEY_w4, key_w4); 
		values.put(KEY_w5, key_w5); 
		values.put(KEY_w6, key_w6); 
		values.put(KEY_w7, key_w7); 
		values.put(KEY_w8, key_w8); 
		values.put(KEY_w9, key_w9); 
		values.put(KEY_w10, key_w10); 
		values.put(KEY_w11, key_w11); 
		values.put(KEY_date, key_date); 
		db.insert(TABLE_WATER, null, values);
		db.close();
	}	


	/**
	 * Returns the water entry stored for the given date,
	 * or null if there is none.
	 */
	public NT_WaterBean getWater(SQLiteDatabase db, String check_prev_date) {

		// The date column must equal check_prev_date exactly as text, with the date bound as an
		// argument. The caller must therefore pass the date in the same string form it was stored
		// in.
		Cursor cursor = db.query(TABLE_WATER, new String[] {   KEY_ID,
				KEY_w0, KEY_w1, KEY_w2, KEY_w3, KEY_w4, KEY_w5, KEY_w6,KEY_w7, KEY_w8, KEY_w9,KEY_w10, KEY_w11, KEY_date}, KEY_date + "=?",
				new String[] {check_prev_date}, null, null, null, null);


		NT_WaterBean waterObj=null;

		if(cursor!=null){
			if(cursor.getCount()>0){
				// Only the first row is read; if several rows share the date, the rest are
				// ignored.
				cursor.moveToFirst();

				// The arguments follow the projection order above: id, w0 to w11, then date.
				waterObj = new NT_WaterBean (
						cursor.getString(0),
						cursor.getString(1),
						cursor.getString(2),
						cursor.getString(3),
						cursor.getString(4),
						cursor.getString(5),
						cursor.getString(6),
						cursor.getString(7),
						cursor.getString(8),
						cursor.getString(9),
						cursor.getString(10),
						cursor.getString(11),
						cursor.getString(12),
						cursor.getString(13)
						);

			}
		}
		cursor.close();
		db.close();
		return waterObj;
	}

	// Getting all water entries
	public ArrayList<NT_WaterBean> getTotalWaterList(SQLiteDatabase db) {

		// The list is created before the try, so an empty table or a failed query returns an empty
		// list rather than null.
		ArrayList<NT_WaterBean> waterList = new ArrayList<NT_WaterBean>();
		try{

		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_WATER ;

		// SELECT * returns the columns in table-definition order, so the fixed indexes below
		// depend on the constructor's column order.
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// The loop runs only after moveToFirst succeeded, so an empty table adds nothing.
			do {
				NT_WaterBean waterObj = new NT_WaterBean (
						cursor.getString(0),
						cursor.getString(1),
						cursor.getString(2),
						cursor.getString(3),
						cursor.getString(4),
						cursor.getString(5),
						cursor.getString(6),
						cursor.getString(7),
						cursor.getString(8),
						cursor.getString(9),
						cursor.getString(10),
						cursor.getString(11),
						cursor.getString(12),
						cursor.getString(13)	
						);
				// Adding entry to list
				waterList.add(waterObj);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		} catch (Exception e) {
			// Any exception is logged under the tag all_contact, and the rows gathered before it
			// are still returned.
			Log.e("all_contact", "" + e);
		}
		// return water entry list
		return waterList;
	}


	/**
	 * Overwrites every data column of the row whose id equals getKEY_itemID(), the date included,
	 * but leaves the id unchanged. If no row has that id, nothing changes and no error is raised.
	 * The database is closed afterward.
	 */
	public void updateWaterTable(SQLiteDatabase db, NT_WaterBean nutritionTrackingBeanObj) 
	{
		ContentValues values = new ContentValues();

		String key_id = nutritionTrackingBeanObj.getKEY_itemID();

		String key_w0 = nutritionTrackingBeanObj.getKEY_w0();

		String key_w1 = nutritionTrackingBeanObj.getKEY_w1();

		String key_w2 = nutritionTrackingBeanObj.getKEY_w2();

		String key_w3 = nutritionTrackingBeanObj.getKEY_w3();

		String key_w4 = nutritionTrackingBeanObj.getKEY_w4();

		String key_w5 = nutritionTrackingBeanObj.getKEY_w5();

		String key_w6 = nutritionTrackingBeanObj.getKEY_w6();

		String key_w7 = nutritionTrackingBeanObj.getKEY_w7();

		String key_w8 = nutritionTrackingBeanObj.getKEY_w8();

		String key_w9 = nutritionTrackingBeanObj.getKEY_w9();

		String key_w10 = nutritionTrackingBeanObj.getKEY_w10();

		String key_w11 = nutritionTrackingBeanObj.getKEY_w11();

		String key_date = nutritionTrackingBeanObj.getKEY_date();


		values.put(KEY_w0, key_w0); 
		values.put(KEY_w1, key_w1); 
		values.put(KEY_w2, key_w2); 
		values.put(KEY_w3, key_w3); 
		values.put(KEY_w4, key_w4); 
		values.put(KEY_w5, key_w5); 
		values.put(KEY_w6, key_w6); 
		values.put(KEY_w7, key_w7); 
		values.put(KEY_w8, key_w8); 
		values.put(KEY_w9, key_w9); 
		values.put(KEY_w10, key_w10); 
		values.put(KEY_w11, key_w11); 
		values.put(KEY_date, key_date); 
		db.update(TABLE_WATER, values, KEY_ID + " = ?",
				new String[] { key_id });
		db.close();


	}	




	/**
	 * Deletes the water entry with the id of the given object.
	 * @param ntWaterObj holds the id of the entry to delete.
	 */
	public void deleteWaterInfo(SQLiteDatabase db, NT_WaterBean ntWaterObj) {
		try{
			String selectQuery = "Delete FROM " + TABLE_WATER+ " where "+KEY_ID+" = ?";
			// The id is bound as an argument, so an id that matches no row deletes nothing.
			// Failures are logged under all_contact rather than thrown.
			db.execSQL(selectQuery, new Object[] { ntWaterObj.getKEY_itemID() });
			db.close();
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		}
	}





	// Table Name
	private static final String TABLE_WATER = "WATER_TABLE";

	/**
	 * These column names are shared by every query. KEY_ID is the INTEGER PRIMARY KEY, KEY_w0 to
	 * KEY_w11 are twelve text columns, and KEY_date is the text lookup key used by getWater.
	 */
	private static final String KEY_ID = "id";
	private static final String KEY_w0 = "w0";
	private static final String KEY_w1 = "w1";
	private static final String KEY_w2 = "w2";
	private static final String KEY_w3 = "w3";
	private static final String KEY_w4 = "w4";
	private static final String KEY_w5 = "w5";
	private static final String KEY_w6 = "w6";
	private static final String KEY_w7 = "w7";
	private static final String KEY_w8 = "w8";
	private static final String KEY_w9 = "w9";
	private static final String KEY_w10 = "w10";
	private static final String KEY_w11 = "w11";
	private static final String KEY_date = "date";


}
