package com.aldalor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtaLia.objModel.JournalBean;

import java.util.ArrayList;

/**
 * Stateless helper for journal_table. Every method works on the database passed in, and all but
 * deleteJournalData and CheckJournalDataByDate close it before returning.
 */
public class JournalTable {
    // Journal table and column names
    private static final String TABLE_JOURNAL = "journal_table";
    private static final String KEY_JOURNAL_ID = "journal_id";
    private static final String KEY_JOURNAL_MESSAGE = "journal_message";
    private static final String KEY_JOURNAL_IMAGE = "journal_image";
    private static final String KEY_JOURNAL_HUNGER_COUNT = "hunger_count";
    private static final String KEY_JOURNAL_HAPPY_COUNT = "happy_count";
    private static final String KEY_JOURNAL_DATE = "journal_date";
    public Context mContext;

    /** Create a journal table into database
     *
     * @param db
     */
    public void createJournalTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op on an existing table, so a column added here will not
        // appear in a database that already has journal_table. All columns except the id are TEXT.
        String CREATE_JOURNAL_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_JOURNAL + "(" + KEY_JOURNAL_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_JOURNAL_MESSAGE
                + " TEXT," + KEY_JOURNAL_IMAGE + " TEXT," + KEY_JOURNAL_HUNGER_COUNT + " TEXT," + KEY_JOURNAL_DATE + " TEXT,"
                + KEY_JOURNAL_HAPPY_COUNT
                + " TEXT)";
        db.execSQL(CREATE_JOURNAL_TABLE);
    }

    /**
     * Insert journal record in database
     *
     * @param db
     * @param mJournalBean
     * @return : r_id (inserted id)
     */

    public long insertJournalData(SQLiteDatabase db, JournalBean mJournalBean) {
        ContentValues values = new ContentValues();
        values.put(KEY_JOURNAL_MESSAGE, mJournalBean.getMessage());
        values.put(KEY_JOURNAL_IMAGE, mJournalBean.getImage());
        values.put(KEY_JOURNAL_HUNGER_COUNT, mJournalBean.getHungerCount());
        values.put(KEY_JOURNAL_HAPPY_COUNT, mJournalBean.getHappyCount());
        values.put(KEY_JOURNAL_DATE, mJournalBean.getDate());

        // Inserting Row
        long r_id = db.insert(TABLE_JOURNAL, null, values);
        // Closes the caller's database. SQLiteOpenHelper opens a new connection on its next
        // getWritableDatabase() or getReadableDatabase() call.
        db.close(); // Closing database connection

        return r_id;
    }

    /** Get All journal records
     *
     * @param db
     * @return: arraylist (journal details)
     */

    public ArrayList<JournalBean> getJournalData(SQLiteDatabase db) {
        ArrayList<JournalBean> mJournalArrayList = new ArrayList<JournalBean>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_JOURNAL;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Column indexes are looked up once, before the loop, and reused for every row.
        int JournalId = cursor.getColumnIndex(KEY_JOURNAL_ID);
        int JournalMessage = cursor.getColumnIndex(KEY_JOURNAL_MESSAGE);
        int JournalImage = cursor.getColumnIndex(KEY_JOURNAL_IMAGE);
        int JournalHungerCount = cursor.getColumnIndex(KEY_JOURNAL_HUNGER_COUNT);
        int JournalHappyCount = cursor.getColumnIndex(KEY_JOURNAL_HAPPY_COUNT);
        int JournalDate = cursor.getColumnIndex(KEY_JOURNAL_DATE);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                JournalBean mJournalBean = new JournalBean();
                // The integer id is stored as a string in the bean, e.g. 7 becomes "7".
                mJournalBean.setId(cursor.getInt(JournalId) + "");
                mJournalBean.setMessage(cursor.getString(JournalMessage));
                mJournalBean.setImage(cursor.getString(JournalImage));
                mJournalBean.setHungerCount(cursor.getString(JournalHungerCount));
                mJournalBean.setHappyCount(cursor.getString(JournalHappyCount));
                mJournalBean.setDate(cursor.getString(JournalDate));
                // Adding data to list
                mJournalArrayList.add(mJournalBean);
            } while (cursor.moveToNext());
        }

        db.close(); // Closing database connection
        return mJournalArrayList;
    }

    /** Get selected journal record
     *
     * @param db
     * @param id : selected id
     * @return: JournalBean class instance
     */

    public JournalBean getJournalDataWithID(SQLiteDatabase db,  String id) {
        // Select the record with the given id
        String selectQuery = "SELECT * FROM " + TABLE_JOURNAL + " WHERE journal_id=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        int JournalId = cursor.getColumnIndex(KEY_JOURNAL_ID);
        int JournalMessage = cursor.getColumnIndex(KEY_JOURNAL_MESSAGE);
        int JournalImage = cursor.getColumnIndex(KEY_JOURNAL_IMAGE);
        int JournalHungerCount = cursor.getColumnIndex(KEY_JOURNAL_HUNGER_COUNT);
        int JournalHappyCount = cursor.getColumnIndex(KEY_JOURNAL_HAPPY_COUNT);
        int JournalDate = cursor.getColumnIndex(KEY_JOURNAL_DATE);

        // The bean is created before the query, so a bean with no fields set is returned when
        // nothing matches. journal_id is the primary key, so at most one row fills it.
        JournalBean mJournalBean = new JournalBean();
        // Looping through all rows; the last one fills the bean
        if (cursor.moveToFirst()) {
            do {

                mJournalBean.setId(cursor.getInt(JournalId) + "");
                mJournalBean.setMessage(cursor.getString(JournalMessage));
                mJournalBean.setImage(cursor.getString(JournalImage));
                mJournalBean.setHungerCount(cursor.getString(JournalHungerCount));
                mJournalBean.setHappyCount(cursor.getString(JournalHappyCount));
                mJournalBean.setDate(cursor.getString(JournalDate));
            } while (cursor.moveToNext());
        }

        db.close(); // Closing database connection
        return mJournalBean;
    }

    /** update journal record
     *
     * @param db
     * @param mJournalBean : JournalBean class instance
     */
    public void updateJournalData(SQLiteDatabase db, JournalBean mJournalBean) {
        ContentValues values = new ContentValues();
        String mWhere = KEY_JOURNAL_ID + " = ?";
        // The bean's id is bound as the WHERE argument. When no row has that id, zero rows are
        // updated and nothing is reported.
        String mValues[] = {mJournalBean.getId()};
        values.put(KEY_JOURNAL_MESSAGE, mJournalBean.getMessage());
        values.put(KEY_JOURNAL_IMAGE, mJournalBean.getImage());
        values.put(KEY_JOURNAL_HUNGER_COUNT, mJournalBean.getHungerCount());
        values.put(KEY_JOURNAL_HAPPY_COUNT, mJournalBean.getHappyCount());
        values.put(KEY_JOURNAL_DATE, mJournalBean.getDate());

        db.update(TABLE_JOURNAL, values, mWhere, mValues);
        db.close(); // Closing database connection

    }

    /** deleting journal record
     *
     * @param db
     * @param JournalID : selected journal id
     */
    public void deleteJournalData(SQLiteDatabase db, String JournalID) {

        // The caller's database is left open here.
        db.delete(TABLE_JOURNAL, KEY_JOURNAL_ID + "=?", new String[]{String.valueOf(JournalID)});
    }

    /** Checking journal record in db
     * @param db
     * @param date_key: date for checking
     * @return: true => exists, false => null
     */
    public boolean CheckJournalDataByDate(SQLiteDatabase db, String date_key) {
        String selectString = "SELECT * FROM " + TABLE_JOURNAL
                + " WHERE " + KEY_JOURNAL_DATE
                + "=?";

        boolean hasJournal = false;

        Cursor cursor = db.rawQuery(selectString, new String[]{String.valueOf(date_key)});

        // Returns true when at least one row has the given date. The cursor is closed on both
        // branches.
        if (cursor.getCount() <= 0) {
            cursor.close();
            hasJournal = false;
        } else if (cursor.getCount() > 0) {
            cursor.close();
            hasJournal = true;
        }
        return hasJournal;

    }
}
