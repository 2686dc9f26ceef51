/*
 * Holds user profile data in UserInfo_TABLE: name, phone, email, and for calories, carbs, fat and
 * protein a daily average, a monthly average and a goal, all as TEXT. The constructor with a
 * database creates the table, addUserInfo inserts one row from an NT_UserInfoBean, and
 * deleteUserInfo clears the table; both writers close the database they are given.
 */
package com.aldalor.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galtaLia.objModel.NT_UserInfoBean;

public class Table_UserInfo {

	private static final String TABLE_UserInfo = "UserInfo_TABLE";
	private static final String KEY_ID = "id";
	private final static String KEY_User_Name = "User_Name";
	private final static String KEY_User_Phone = "User_Phone";
	private final static String KEY_User_Email = "User_Email";

	private final static String KEY_Avg_Daily_Calories = "Avg_Daily_Calories";
	private final static String KEY_Avg_Month_Calories = "Avg_Month_Calories";
	private final static String KEY_Calories_Goal = "Calories_Goal";

	private final static String KEY_Avg_Daily_Carbs = "Avg_Daily_Carbs";
	private final static String KEY_Avg_Month_Carbs = "Avg_Month_Carbs";
	private final static String KEY_Carbs_Goal = "Carbs_Goal";

	private final static String KEY_Avg_Daily_Fat = "Avg_Daily_Fat";
	private final static String KEY_Avg_Month_Fat = "Avg_Month_Fat";
	private final static String KEY_Fat_Goal = "Fat_Goal";

	private final static String KEY_Avg_Daily_Protein = "Avg_Daily_Protein";
	private final static String KEY_Avg_Month_Protein = "Avg_Month_Protein";
	private final static String KEY_Protein_Goal = "Protein_Goal";


	Table_UserInfo() {

	}

	/**
	 * Plain CREATE TABLE, so this must run once per database; a second call throws because the
	 * table already exists. The id is INTEGER PRIMARY KEY, so SQLite fills it when no id is
	 * supplied.
	 */
	Table_UserInfo(SQLiteDatabase db) {

		String CREATE_USER_INFO_TABLE = "CREATE TABLE " + TABLE_UserInfo + "("
				+ KEY_ID + " INTEGER PRIMARY KEY" + "," +
				KEY_User_Name + " TEXT" + "," +
				KEY_User_Phone + " TEXT" + "," +
				KEY_User_Email + " TEXT" + "," +
				KEY_Avg_Daily_Calories + " TEXT"+ "," +
				KEY_Avg_Month_Calories + " TEXT"+ "," +
				KEY_Calories_Goal + " TEXT" + "," +
				KEY_Avg_Daily_Carbs + " TEXT"+ "," +
				KEY_Avg_Month_Carbs + " TEXT"+ "," +
				KEY_Carbs_Goal + " TEXT" + "," +
				KEY_Avg_Daily_Fat + " TEXT"+ "," +
				KEY_Avg_Month_Fat + " TEXT"+ "," +
				KEY_Fat_Goal + " TEXT" + "," +
				KEY_Avg_Daily_Protein + " TEXT"+ "," +
				KEY_Avg_Month_Protein + " TEXT"+ "," +
				KEY_Protein_Goal + " TEXT" 
				+ ")";
		db.execSQL(CREATE_USER_INFO_TABLE);
	}

	/**
	 * Each call adds a new row rather than replacing an earlier one, so the table can hold several
	 * users unless deleteUserInfo runs first. Numeric figures go in as the bean's strings with no
	 * conversion or check.
	 */
	public void addUserInfo(SQLiteDatabase db, NT_UserInfoBean userInfoObj) {

		ContentValues values = new ContentValues();

		String user_name = userInfoObj.getKEY_User_Name();
		String user_phone = userInfoObj.getKEY_User_Phone();
		String user_email = userInfoObj.getKEY_User_Email();

		String Avg_Daily_Calories = userInfoObj.getKEY_Avg_Daily_Calories();
		String Avg_Month_Calories = userInfoObj.getKEY_Avg_Month_Calories();
		String Calories_Goal = userInfoObj.getKEY_Calories_Goal();

		String Avg_Daily_Carbs = userInfoObj.getKEY_Avg_Daily_Carbs();
		String Avg_Month_Carbs = userInfoObj.getKEY_Avg_Month_Carbs();
		String Carbs_Goal = userInfoObj.getKEY_Carbs_Goal();

		String Avg_Daily_Fat = userInfoObj.getKEY_Avg_Daily_Fat();
		String Avg_Month_Fat = userInfoObj.getKEY_Avg_Month_Fat();
		String Fat_Goal = userInfoObj.getKEY_Fat_Goal();

		String Avg_Daily_Protein = userInfoObj.getKEY_Avg_Daily_Protein();
		String Avg_Month_Protein = userInfoObj.getKEY_Avg_Month_Protein();
		String Protein_Goal = userInfoObj.getKEY_Protein_Goal();

		// Each getter feeds the column with the same name after its KEY_ prefix; a new column
		// needs a key constant, an entry in the CREATE statement and a put here.
		values.put(KEY_User_Name, user_name);
		values.put(KEY_User_Phone, user_phone);
		values.put(KEY_User_Email, user_email);
		
		values.put(KEY_Avg_Daily_Calories, Avg_Daily_Calories);
		values.put(KEY_Avg_Month_Calories, Avg_Month_Calories);
		values.put(KEY_Calories_Goal, Calories_Goal);
		
		values.put(KEY_Avg_Daily_Carbs, Avg_Daily_Carbs);
		values.put(KEY_Avg_Month_Carbs, Avg_Month_Carbs);
		values.put(KEY_Carbs_Goal, Carbs_Goal);
		
		values.put(KEY_Avg_Daily_Fat, Avg_Daily_Fat);
		values.put(KEY_Avg_Month_Fat, Avg_Month_Fat);
		values.put(KEY_Fat_Goal, Fat_Goal);
		
		values.put(KEY_Avg_Daily_Protein, Avg_Daily_Protein);
		values.put(KEY_Avg_Month_Protein, Avg_Month_Protein);
		values.put(KEY_Protein_Goal, Protein_Goal);


		// The id column is not put, so SQLite assigns the row id.
		db.insert(TABLE_UserInfo, null, values);
		db.close();
	}
	
	// delete all user info
	public void deleteUserInfo(SQLiteDatabase db) {

		try {
			// No WHERE clause, so every row goes while the table itself remains; failures are
			// logged, not thrown.
			String selectQuery = "Delete FROM " + TABLE_UserInfo;
			
			db.execSQL(selectQuery);
			db.close();  
		} catch (Exception e) {
			Log.e("all_contact", "" + e);
		}

	}
}
