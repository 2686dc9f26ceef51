package com.aldalor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtaLia.objModel.TodoReminderData;

import java.util.ArrayList;

public class NewBieTable {

	
	private final static String TABLE_TODO = "todo";
	private final static String KEY_TABLE_TODO_ID = "todo_id";
	private final static String KEY_TABLE_TODO_NAME = "todo_name";
	private final static String KEY_TABLE_TODO_DUE_DATE = "todo_due_date";
	private final static String KEY_TABLE_TODO_EARLY_REM = "todo_early_rem";
	private final static String KEY_ALARMID_DUE_DATE = "alarmid_due_date";
	private final static String KEY_ALARMID_EARLY_REM = "alarmid_early_rem";
	private final static String KEY_IS_ALARM_COMPLETE = "is_alarm_complete";
	
	public static NewBieTable msDatabase;
	public Context mContext;

	/**
	 * IF NOT EXISTS lets this run on every open without failing once the table is there; it leaves
	 * the columns of an existing table as they are.
	 */
	public void createNewBieTable(SQLiteDatabase db) {

		// All columns except the id are TEXT, so alarm ids and the completion flag are compared as
		// strings, e.g. '0' and '-1' in getPendingTodoReminderData.
		String CREATE_TODO_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_TODO + "(" 
							+ KEY_TABLE_TODO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT " + ","
							+ KEY_TABLE_TODO_NAME + " TEXT" + ","
							+ KEY_TABLE_TODO_DUE_DATE + " TEXT" + ","
							+ KEY_TABLE_TODO_EARLY_REM + " TEXT" + ","
							+ KEY_ALARMID_DUE_DATE + " TEXT" + ","
							+ KEY_ALARMID_EARLY_REM + " TEXT" + ","
							+ KEY_IS_ALARM_COMPLETE + " TEXT" + ")";
	
		db.execSQL(CREATE_TODO_TABLE);

	}

	/**
	 * The id column is not put, so SQLite assigns the next AUTOINCREMENT value; the returned value
	 * is that new row id, or -1 when the insert fails.
	 */
	public long insertTodoData(SQLiteDatabase db, TodoReminderData mTodoReminderData){
		
		long r_id = -1;
		ContentValues values = new ContentValues();
		values.put(KEY_TABLE_TODO_NAME, mTodoReminderData.getTodoTitle());
		values.put(KEY_TABLE_TODO_DUE_DATE, mTodoReminderData.getTodoDueDate());
		values.put(KEY_TABLE_TODO_EARLY_REM, mTodoReminderData.getTodoEarlyRem());
		values.put(KEY_ALARMID_DUE_DATE, mTodoReminderData.getDueDateAlarmId());
		values.put(KEY_ALARMID_EARLY_REM, mTodoReminderData.getEarlyRemAlarmId());
		values.put(KEY_IS_ALARM_COMPLETE, mTodoReminderData.getTodoComplete());

		r_id = db.insert(TABLE_TODO, null, values);
		db.close();
		
		return r_id;

	}
	
	/**
	 * Returns every row, in whatever order SQLite yields since there is no ORDER BY; an empty
	 * table gives an empty list.
	 */
	public ArrayList<TodoReminderData> getTodoReminderData(SQLiteDatabase db) {

		ArrayList<TodoReminderData> mTodoReminderDataList = new ArrayList<TodoReminderData>();
		
		String selectQuery = "SELECT  * FROM " + TABLE_TODO;
		Cursor cursor = db.rawQuery(selectQuery, null);
		// Indexes are looked up by name once, before the loop, so the mapping does not depend on
		// the column order of SELECT *.
		int todoReminderId = cursor.getColumnIndex(KEY_TABLE_TODO_ID); 
		int todoReminderName = cursor.getColumnIndex(KEY_TABLE_TODO_NAME);
		int todoDueDate = cursor.getColumnIndex(KEY_TABLE_TODO_DUE_DATE);
		int todoEarlyRem = cursor.getColumnIndex(KEY_TABLE_TODO_EARLY_REM);
		int todoDueDateAlarmId = cursor.getColumnIndex(KEY_ALARMID_DUE_DATE);
		int todoEarlyRemAlarmId = cursor.getColumnIndex(KEY_ALARMID_EARLY_REM);
		int todoComplete = cursor.getColumnIndex(KEY_IS_ALARM_COMPLETE);
		if (cursor.moveToFirst()) {
			do {

				TodoReminderData mTodoReminderData = new TodoReminderData();
				// The integer id is turned into a string, e.g. 7 becomes "7", the form in which
				// the other methods take an id.
				mTodoReminderData.setTodoRemId(cursor.getInt(todoReminderId)+ "");
				mTodoReminderData.setTodoTitle(cursor.getString(todoReminderName));
				mTodoReminderData.setTodoDueDate(cursor.getString(todoDueDate));
				mTodoReminderData.setTodoEarlyRem(cursor.getString(todoEarlyRem));
				mTodoReminderData.setDueDateAlarmId(cursor.getString(todoDueDateAlarmId));
				mTodoReminderData.setEarlyRemAlarmId(cursor.getString(todoEarlyRemAlarmId));
				
				// Only "0" and "1" set the flag; any other text leaves setCompleted uncalled for
				// this object.
				if(cursor.getString(todoComplete).equalsIgnoreCase("0")){
					mTodoReminderData.setCompleted(false);
				}else if(cursor.getString(todoComplete).equalsIgnoreCase("1")){
					mTodoReminderData.setCompleted(true);
				}
				mTodoReminderDataList.add(mTodoReminderData);
			} while (cursor.moveToNext());
		}

		db.close();
		return mTodoReminderDataList;
		
	}
	
	/**
	 * Same mapping as getTodoReminderData, but only for rows whose flag is '0' and whose due-date
	 * alarm id is not '-1'. Example: a row with flag "0" and due alarm "12" is returned; after
	 * updateDueDateAlarmId(db, "12") it no longer is.
	 */
	public ArrayList<TodoReminderData> getPendingTodoReminderData(SQLiteDatabase db) {

		String selectQuery = "SELECT  * FROM " + TABLE_TODO + " WHERE "+ KEY_IS_ALARM_COMPLETE+"='0' AND "+KEY_ALARMID_DUE_DATE+" != '-1'";
		ArrayList<TodoReminderData> mTodoReminderDataList = new ArrayList<TodoReminderData>();
		Cursor cursor = db.rawQuery(selectQuery, null);
		int todoReminderId = cursor.getColumnIndex(KEY_TABLE_TODO_ID); 
		int todoReminderName = cursor.getColumnIndex(KEY_TABLE_TODO_NAME);
		int todoDueDate = cursor.getColumnIndex(KEY_TABLE_TODO_DUE_DATE);
		int todoEarlyRem = cursor.getColumnIndex(KEY_TABLE_TODO_EARLY_REM);
		int todoDueDateAlarmId = cursor.getColumnIndex(KEY_ALARMID_DUE_DATE);
		int todoEarlyRemAlarmId = cursor.getColumnIndex(KEY_ALARMID_EARLY_REM);
		int todoComplete = cursor.getColumnIndex(KEY_IS_ALARM_COMPLETE);
		if (cursor.moveToFirst()) {
			do {

				TodoReminderData mTodoReminderData = new TodoReminderData();
				mTodoReminderData.setTodoRemId(cursor.getInt(todoReminderId)+ "");
				mTodoReminderData.setTodoTitle(cursor.getString(todoReminderName));
				mTodoReminderData.setTodoDueDate(cursor.getString(todoDueDate));
				mTodoReminderData.setTodoEarlyRem(cursor.getString(todoEarlyRem));
				mTodoReminderData.setDueDateAlarmId(cursor.getString(todoDueDateAlarmId));
				mTodoReminderData.setEarlyRemAlarmId(cursor.getString(todoEarlyRemAlarmId));
				
				if(cursor.getString(todoComplete).equalsIgnoreCase("0")){
					mTodoReminderData.setCompleted(false);
				}else if(cursor.getString(todoComplete).equalsIgnoreCase("1")){
					mTodoReminderData.setCompleted(true);
				}
				mTodoReminderDataList.add(mTodoReminderData);
			} while (cursor.moveToNext());
		}
		db.close();
		return mTodoReminderDataList;
		
	}
	
	/**
	 * Looks up one row by its primary key, so the loop runs at most once; returns null when no row
	 * has that id.
	 */
	public TodoReminderData getTodoReminderDataWithId(SQLiteDatabase db,String id) {

		String selectQuery = "SELECT  * FROM " + TABLE_TODO+" WHERE "+KEY_TABLE_TODO_ID+"=?";
		TodoReminderData mTodoReminderData = null;
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
		int todoReminderId = cursor.getColumnIndex(KEY_TABLE_TODO_ID); 
		int todoReminderName = cursor.getColumnIndex(KEY_TABLE_TODO_NAME);
		int todoDueDate = cursor.getColumnIndex(KEY_TABLE_TODO_DUE_DATE);
		int todoEarlyRem = cursor.getColumnIndex(KEY_TABLE_TODO_EARLY_REM);
		int todoDueDateAlarmId = cursor.getColumnIndex(KEY_ALARMID_DUE_DATE);
		int todoEarlyRemAlarmId = cursor.getColumnIndex(KEY_ALARMID_EARLY_REM);
		int todoComplete = cursor.getColumnIndex(KEY_IS_ALARM_COMPLETE);
		if (cursor.moveToFirst()) {
			do {

				mTodoReminderData = new TodoReminderData();
				mTodoReminderData.setTodoRemId(cursor.getInt(todoReminderId)+ "");
				mTodoReminderData.setTodoTitle(cursor.getString(todoReminderName));
				mTodoReminderData.setTodoDueDate(cursor.getString(todoDueDate));
				mTodoReminderData.setTodoEarlyRem(cursor.getString(todoEarlyRem));
				mTodoReminderData.setDueDateAlarmId(cursor.getString(todoDueDateAlarmId));
				mTodoReminderData.setEarlyRemAlarmId(cursor.getString(todoEarlyRemAlarmId));
				
				if(cursor.getString(todoComplete).equalsIgnoreCase("0")){
					mTodoReminderData.setCompleted(false);
				}else if(cursor.getString(todoComplete).equalsIgnoreCase("1")){
					mTodoReminderData.setCompleted(true);
				}
			} while (cursor.moveToNext());
		}
		db.close();
		return mTodoReminderData;
		
	}
	
	/**
	 * Unlike the other writers this leaves the database open, so the caller must close it.
	 */
	public void deleteTodoReminderData(SQLiteDatabase db, String todoReminderId){
		
		db.delete(TABLE_TODO, KEY_TABLE_TODO_ID + "=?", new String[] { String.valueOf(todoReminderId) });
		
	}
	
	/**
	 * Matches the row by getTodoRemId and rewrites every column from the object; the completion
	 * flag is always reset to "0", so saving an edited reminder makes it pending again whatever
	 * its earlier state.
	 */
	public void updateTodoReminderData(SQLiteDatabase db, TodoReminderData mTodoReminderData){
		
		ContentValues values = new ContentValues();

		String mWhere = KEY_TABLE_TODO_ID+ " = ?";
		String[] mValues = new String[] { mTodoReminderData.getTodoRemId() };
		
		values.put(KEY_TABLE_TODO_ID, mTodoReminderData.getTodoRemId());
		values.put(KEY_TABLE_TODO_NAME, mTodoReminderData.getTodoTitle());
		values.put(KEY_TABLE_TODO_DUE_DATE, mTodoReminderData.getTodoDueDate());
		values.put(KEY_TABLE_TODO_EARLY_REM, mTodoReminderData.getTodoEarlyRem());
		values.put(KEY_ALARMID_DUE_DATE, mTodoReminderData.getDueDateAlarmId());
		values.put(KEY_ALARMID_EARLY_REM, mTodoReminderData.getEarlyRemAlarmId());
		values.put(KEY_IS_ALARM_COMPLETE, "0");
		
		db.update(TABLE_TODO, values,mWhere,mValues);
		db.close();

	}
	
	
	
	/**
	 * Writes value as given into the completion column; readers only map "0" and "1" to a boolean.
	 */
	public void updateTodoReminderDataCompleted(SQLiteDatabase db, String id, String value){
		
		ContentValues values = new ContentValues();

		String mWhere = KEY_TABLE_TODO_ID+ " = ?";
		String[] mValues = new String[] { id };
		
		values.put(KEY_IS_ALARM_COMPLETE, value);
		
		db.update(TABLE_TODO, values,mWhere,mValues);
		db.close();

	}
	
	/**
	 * Matches on the alarm id rather than the row id, so every row holding that due-date alarm id
	 * gets "-1"; with no match nothing changes.
	 */
	public void updateDueDateAlarmId(SQLiteDatabase db,String dueDateAlarmId){
		
		ContentValues values = new ContentValues();
		String mWhere = KEY_ALARMID_DUE_DATE+ " = ?";
		String[] mValues = new String[] { dueDateAlarmId };
		
		values.put(KEY_ALARMID_DUE_DATE, "-1");
		db.update(TABLE_TODO, values,mWhere,mValues);
		db.close();

	}
	
	/**
	 * Same as updateDueDateAlarmId for the early-reminder column; getPendingTodoReminderData does
	 * not filter on this column, so the change only shows in what readers get back.
	 */
	public void updateEarlyDateAlarmId(SQLiteDatabase db,String earlyDateAlarmId){
		
		ContentValues values = new ContentValues();

		String mWhere = KEY_ALARMID_EARLY_REM+ " = ?";
		String[] mValues = new String[] { earlyDateAlarmId };
		
		values.put(KEY_ALARMID_EARLY_REM, "-1");
		db.update(TABLE_TODO, values,mWhere,mValues);
		db.close();

	}

}
