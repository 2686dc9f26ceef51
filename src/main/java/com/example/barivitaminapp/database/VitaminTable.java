/*
 * Reads and writes vitamin reminder data in three SQLite tables: reminders, the products of each
 * reminder and the alarms scheduled for it. The tables are linked only by the reminder id, which
 * the product and alarm tables store as text in rem_id, with no foreign keys. Removing a reminder
 * fully therefore takes deleterReminderData, deleteProductByReminderId and deleteAllAlarms
 * together. createVitaminTable must have run on the database before any other method. Lookups that
 * find nothing return empty objects or empty lists, never null.
 */
package com.example.barivitaminapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.barivitaminapp.modal.AlarmDataModal;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.VitaminReminderData;

import java.util.ArrayList;

/**
 * Stateless helper for the vitamin reminder tables: one row per reminder, its products and its
 * scheduled alarms. Every method works on the database passed in.
 *
 * Unlike the other table helpers, these methods do not close the database: DatabaseHandler is a
 * singleton used at the same time from the UI thread and from the reminder AsyncTasks, and
 * closing the shared connection under one of them would make the other fail.
 */
public class VitaminTable {

    // Reminder table: schedule, time, product ids, product types and product names are
    // comma-joined lists.
    private static final String TABLE_REMINDER = "vitamin_reminder";
    /**
     * An INTEGER primary key, while the rest of the code carries the id as a String. readReminder
     * turns 7 into "7". String arguments still match, because SQLite applies the column's integer
     * affinity to them.
     */
    private static final String KEY_REMINDER_ID = "reminder_id";
    private static final String KEY_REMINDER_NAME = "reminder_name";
    private static final String KEY_REMINDER_SCHEDULE = "reminder_schedule";
    private static final String KEY_REMINDER_TIME = "reminder_time";
    /**
     * This column has the same name as the product table's product_id, but the two tables are
     * never joined, so the names do not clash.
     */
    private static final String KEY_REMINDER_PRODUCT_ID = "product_id";
    private static final String KEY_REMINDER_PRODUCT_TYPE = "product_type";
    private static final String KEY_REMINDER_PRODUCTS = "products";

    // Product table: one row per product of a reminder. The same product id may appear under
    // several reminders, so rows are looked up by product id and reminder id together.
    private static final String TABLE_PRODUCT = "vitamin_product";
    private static final String KEY_PRODUCT_ROW_ID = "id";
    private static final String KEY_PRODUCT_ID = "product_id";
    /**
     * Stored as text, not as an integer, and lookups compare it as text, so "7" and "07" are
     * different reminders here.
     */
    private static final String KEY_PRODUCT_REM_ID = "rem_id";
    private static final String KEY_PRODUCT_NAME = "product_name";
    private static final String KEY_PRODUCT_TYPE = "product_type";
    private static final String KEY_PRODUCT_LINK = "product_link";

    // Alarm table: one row per scheduled alarm, with its request code and "hh:mm aa" time.
    private static final String TABLE_ALARM = "vitamin_alarm";
    private static final String KEY_ALARM_ROW_ID = "id";
    /**
     * INTEGER, although AlarmDataModal holds the id as a String. A numeric string such as "1234"
     * is stored as the integer 1234; getAllAlarmsID reads it with getInt and getVitaminAlarmData
     * reads it back as text.
     */
    private static final String KEY_ALARM_ID = "alarm_id";
    private static final String KEY_ALARM_REM_ID = "rem_id";
    /**
     * The delete methods match this by exact text, so "08:00 AM" and "8:00 AM" count as different
     * times.
     */
    private static final String KEY_ALARM_TIME = "alarm_time";

    /** Id of the "Add Product" row that the product adapter appends to every product list. */
    private static final String PLACEHOLDER_PRODUCT_ID = "last";

    /**
     * Creates the three tables. IF NOT EXISTS lets this run on every open of the database.
     */
    public void createVitaminTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REMINDER + "("
                + KEY_REMINDER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_REMINDER_NAME + " TEXT,"
                + KEY_REMINDER_SCHEDULE + " TEXT,"
                + KEY_REMINDER_TIME + " TEXT,"
                + KEY_REMINDER_PRODUCT_ID + " TEXT,"
                + KEY_REMINDER_PRODUCT_TYPE + " TEXT,"
                + KEY_REMINDER_PRODUCTS + " TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT + "("
                + KEY_PRODUCT_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_PRODUCT_ID + " TEXT,"
                + KEY_PRODUCT_REM_ID + " TEXT,"
                + KEY_PRODUCT_NAME + " TEXT,"
                + KEY_PRODUCT_TYPE + " TEXT,"
                + KEY_PRODUCT_LINK + " TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ALARM + "("
                + KEY_ALARM_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_ALARM_ID + " INTEGER,"
                + KEY_ALARM_REM_ID + " TEXT,"
                + KEY_ALARM_TIME + " TEXT)");
    }

    /**
     * Inserts a reminder and returns its row id (the reminder id), or -1 if the insert fails.
     */
    public long insertReminderData(SQLiteDatabase db, VitaminReminderData data) {
        // reminderValues has no reminder_id, so AUTOINCREMENT assigns the id. A caller that needs
        // the id for the product and alarm rows must take it from this return value.
        return db.insert(TABLE_REMINDER, null, reminderValues(data));
    }

    /**
     * Rewrites every field of the reminder whose id is data.getReminderId().
     */
    public void updateReminderData(SQLiteDatabase db, VitaminReminderData data) {
        // All six columns are overwritten, so a field left null in data becomes NULL in the row.
        // An id that matches no row updates nothing and raises no error.
        db.update(TABLE_REMINDER, reminderValues(data), KEY_REMINDER_ID + " = ?",
                new String[]{data.getReminderId()});
    }

    /**
     * Insert and update share this method so that both write the same six columns. The id is left
     * out, so an update never changes it.
     */
    private ContentValues reminderValues(VitaminReminderData data) {
        ContentValues values = new ContentValues();
        values.put(KEY_REMINDER_NAME, data.getName());
        values.put(KEY_REMINDER_SCHEDULE, data.getSchedule());
        values.put(KEY_REMINDER_TIME, data.getTime());
        values.put(KEY_REMINDER_PRODUCT_ID, data.getProduct_id());
        values.put(KEY_REMINDER_PRODUCT_TYPE, data.getProductType());
        values.put(KEY_REMINDER_PRODUCTS, data.getProducts());
        return values;
    }

    /**
     * Returns every reminder in insertion order; an empty table gives an empty list.
     */
    public ArrayList<VitaminReminderData> getVitaminReminderData(SQLiteDatabase db) {
        ArrayList<VitaminReminderData> list = new ArrayList<VitaminReminderData>();
        // A null projection returns every column, so readReminder finds each one by name. Ordering
        // by the autoincrement id gives insertion order.
        Cursor cursor = db.query(TABLE_REMINDER, null, null, null, null, null, KEY_REMINDER_ID);
        try {
            while (cursor.moveToNext()) {
                list.add(readReminder(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the reminder with the given id. When there is none, an empty reminder carrying only
     * that id is returned, never null.
     */
    public VitaminReminderData getVitaminReminderData(SQLiteDatabase db, String remId) {
        VitaminReminderData data = null;
        Cursor cursor = db.query(TABLE_REMINDER, null, KEY_REMINDER_ID + " = ?",
                new String[]{remId}, null, null, null);
        try {
            // The id is the primary key, so at most one row can match.
            if (cursor.moveToFirst()) {
                data = readReminder(cursor);
            }
        } finally {
            cursor.close();
        }
        // On a miss the new object carries only the requested id, and every other field stays
        // null.
        if (data == null) {
            data = new VitaminReminderData();
            data.setReminderId(remId);
        }
        return data;
    }

    private VitaminReminderData readReminder(Cursor cursor) {
        VitaminReminderData data = new VitaminReminderData();
        data.setReminderId(cursor.getInt(cursor.getColumnIndex(KEY_REMINDER_ID)) + "");
        data.setName(cursor.getString(cursor.getColumnIndex(KEY_REMINDER_NAME)));
        data.setSchedule(cursor.getString(cursor.getColumnIndex(KEY_REMINDER_SCHEDULE)));
        data.setTime(cursor.getString(cursor.getColumnIndex(KEY_REMINDER_TIME)));
        data.setProduct_id(cursor.getString(cursor.getColumnIndex(KEY_REMINDER_PRODUCT_ID)));
        data.setProductType(cursor.getString(cursor.getColumnIndex(KEY_REMINDER_PRODUCT_TYPE)));
        data.setProducts(cursor.getString(cursor.getColumnIndex(KEY_REMINDER_PRODUCTS)));
        return data;
    }

    public void deleterReminderData(SQLiteDatabase db, String remId) {
        // Only the reminder row is deleted. Its product and alarm rows stay until
        // deleteProductByReminderId and deleteAllAlarms are called with the same id.
        db.delete(TABLE_REMINDER, KEY_REMINDER_ID + " = ?", new String[]{remId});
    }

    /**
     * Inserts every product of the list under its own reminder id. The "Add Product" row (id
     * "last") that ends the lists is not stored.
     */
    public void insertProductData(SQLiteDatabase db, ArrayList<ProductModalData> products) {
        for (ProductModalData product : products) {
            // The constant is compared first, so a product with a null id does not throw and is
            // inserted.
            if (PLACEHOLDER_PRODUCT_ID.equals(product.getProductId())) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(KEY_PRODUCT_ID, product.getProductId());
            values.put(KEY_PRODUCT_REM_ID, product.getProductRemId());
            values.put(KEY_PRODUCT_NAME, product.getProductName());
            values.put(KEY_PRODUCT_TYPE, product.getProduct_type());
            values.put(KEY_PRODUCT_LINK, product.getProductLink());
            // There is no duplicate check: saving the same list twice gives two rows per product,
            // and readProduct then returns the older one.
            db.insert(TABLE_PRODUCT, null, values);
        }
    }

    /**
     * Returns the product with this id under this reminder. When there is none, an empty product
     * is returned, never null.
     */
    public ProductModalData getSelectedProductDataNew(SQLiteDatabase db, String prodId, String remId) {
        return readProduct(db, KEY_PRODUCT_ID + " = ? AND " + KEY_PRODUCT_REM_ID + " = ?",
                new String[]{prodId, remId});
    }

    /**
     * Returns the first product with this id under any reminder, or an empty product.
     */
    public ProductModalData getSelectedProductData(SQLiteDatabase db, String prodId) {
        // Without the reminder id, the oldest row with this product id is returned, whichever
        // reminder it belongs to.
        return readProduct(db, KEY_PRODUCT_ID + " = ?", new String[]{prodId});
    }

    private ProductModalData readProduct(SQLiteDatabase db, String where, String[] args) {
        ProductModalData product = new ProductModalData();
        // Ordered by row id with a limit of 1, so only the oldest matching row is read. A miss
        // leaves every field of the new object null.
        Cursor cursor = db.query(TABLE_PRODUCT, null, where, args, null, null,
                KEY_PRODUCT_ROW_ID, "1");
        try {
            if (cursor.moveToFirst()) {
                product.setProductId(cursor.getString(cursor.getColumnIndex(KEY_PRODUCT_ID)));
                product.setProductRemId(cursor.getString(cursor.getColumnIndex(KEY_PRODUCT_REM_ID)));
                product.setProductName(cursor.getString(cursor.getColumnIndex(KEY_PRODUCT_NAME)));
                product.setProduct_type(cursor.getString(cursor.getColumnIndex(KEY_PRODUCT_TYPE)));
                product.setProductLink(cursor.getString(cursor.getColumnIndex(KEY_PRODUCT_LINK)));
            }
        } finally {
            cursor.close();
        }
        return product;
    }

    public void deleteProductData(SQLiteDatabase db, String prodId, String remId) {
        db.delete(TABLE_PRODUCT, KEY_PRODUCT_ID + " = ? AND " + KEY_PRODUCT_REM_ID + " = ?",
                new String[]{prodId, remId});
    }

    public void deleteProductByReminderId(SQLiteDatabase db, String remId) {
        // Removes every product of the reminder; on its own it leaves the reminder and alarm rows
        // in place.
        db.delete(TABLE_PRODUCT, KEY_PRODUCT_REM_ID + " = ?", new String[]{remId});
    }

    public void insertAlarmsData(SQLiteDatabase db, AlarmDataModal alarm) {
        ContentValues values = new ContentValues();
        // The String alarm id goes into an INTEGER column, as described at KEY_ALARM_ID.
        values.put(KEY_ALARM_ID, alarm.getAlarmId());
        values.put(KEY_ALARM_REM_ID, alarm.getRem_Id());
        values.put(KEY_ALARM_TIME, alarm.getAlarmTime());
        db.insert(TABLE_ALARM, null, values);
    }

    /**
     * Returns the alarms of a reminder in insertion order; none gives an empty list.
     */
    public ArrayList<AlarmDataModal> getVitaminAlarmData(SQLiteDatabase db, String remId) {
        ArrayList<AlarmDataModal> list = new ArrayList<AlarmDataModal>();
        Cursor cursor = db.query(TABLE_ALARM, null, KEY_ALARM_REM_ID + " = ?",
                new String[]{remId}, null, null, KEY_ALARM_ROW_ID);
        try {
            while (cursor.moveToNext()) {
                AlarmDataModal alarm = new AlarmDataModal();
                alarm.setAlarmId(cursor.getString(cursor.getColumnIndex(KEY_ALARM_ID)));
                alarm.setRem_Id(cursor.getString(cursor.getColumnIndex(KEY_ALARM_REM_ID)));
                alarm.setAlarmTime(cursor.getString(cursor.getColumnIndex(KEY_ALARM_TIME)));
                list.add(alarm);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the request codes of all stored alarms.
     */
    public ArrayList<Integer> getAllAlarmsID(SQLiteDatabase db) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // There is no reminder filter and no ordering, so the list covers every reminder in
        // whatever order SQLite returns. It has one entry per row even when ids repeat.
        Cursor cursor = db.query(TABLE_ALARM, new String[]{KEY_ALARM_ID}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public void deleteAllAlarms(SQLiteDatabase db, String remId) {
        db.delete(TABLE_ALARM, KEY_ALARM_REM_ID + " = ?", new String[]{remId});
    }

    public void deleteAlarmData(SQLiteDatabase db, String remId, String alarmTime) {
        // Removes every alarm of the reminder with exactly this time text, which may be several
        // rows.
        db.delete(TABLE_ALARM, KEY_ALARM_REM_ID + " = ? AND " + KEY_ALARM_TIME + " = ?",
                new String[]{remId, alarmTime});
    }

    public void deleteAlarmDataByAlramId(SQLiteDatabase db, String alarmId, String alarmTime) {
        // Both the alarm id and the time must match. The id is compared through the column's
        // integer affinity, so "1234" matches 1234.
        db.delete(TABLE_ALARM, KEY_ALARM_ID + " = ? AND " + KEY_ALARM_TIME + " = ?",
                new String[]{alarmId, alarmTime});
    }

    /**
     * Empties all three vitamin tables.
     */
    public void deleteAll(SQLiteDatabase db) {
        // A null where clause removes every row. AUTOINCREMENT keeps its counters, so new
        // reminders continue after the highest id ever used instead of starting again at 1.
        db.delete(TABLE_ALARM, null, null);
        db.delete(TABLE_PRODUCT, null, null);
        db.delete(TABLE_REMINDER, null, null);
    }
}
