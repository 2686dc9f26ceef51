package com.aldalor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.example.barivitaminapp.database.VitaminTable;
import com.example.barivitaminapp.modal.AlarmDataModal;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.galtaLia.objModel.JournalBean;
import com.galtaLia.objModel.NT_FoodBean;
import com.galtaLia.objModel.NT_GoalBean;
import com.galtaLia.objModel.NT_SearchBean;
import com.galtaLia.objModel.NT_UserInfoBean;
import com.galtaLia.objModel.NT_WaterBean;
import com.galtaLia.objModel.TodoReminderData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Single access point to the SQLite file NUTRITION_TRACKER_DB.db. On first run the file is copied
 * from the assets folder, and each table helper runs its statements against the database this
 * helper opens.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * onUpgrade has an empty body, so raising this number alone changes no schema.
     */
    private static final int DATABASE_VERSION = 1;

    // DataBase Name
    private static final String DATABASE_NAME = "NUTRITION_TRACKER_DB.db";

    private static String TAG = "DataBaseHelper";

    private static String DB_PATH = "";

    private Table_Meal2 mMealTable2;
    private My_Table_Meal2 mMytableMeal2;
    private Table_Goal mTable_Goal;
    private Table_Water mWaterTable;
    private Table_Search mTable_Search;
    private Table_UserInfo mUserInfoTable;
    private JournalTable mJournalTable;
    private NewBieTable mNewBieTable;
    private VitaminTable mVitaminTable;

    private Context mContext;
    private static DatabaseHandler mDatabaseHandler;

    /**
     * Lazily creates the shared instance. Only the context from the first call is kept; contexts
     * passed to later calls are ignored.
     */
    public static DatabaseHandler getDataBaseHandler(Context mContext) {
        if (mDatabaseHandler == null) {
            mDatabaseHandler = new DatabaseHandler(mContext);
        }
        return mDatabaseHandler;
    }

    /**
     * Order matters here: DB_PATH and the table helpers must be set before createDataBase() and
     * updateDBTables_V13() run, because both read them.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;

        // From API 17 the data directory comes from ApplicationInfo; older devices use the fixed
        // /data/data/<package>/databases/ layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }

        mMealTable2 = new Table_Meal2();
        mMytableMeal2 = new My_Table_Meal2();
        mTable_Goal = new Table_Goal();
        mWaterTable = new Table_Water();
        mUserInfoTable = new Table_UserInfo();
        mTable_Search = new Table_Search();
        mJournalTable = new JournalTable();
        mNewBieTable = new NewBieTable();
        mVitaminTable = new VitaminTable();

        // Calling the constructor directly also replaces the shared instance, so
        // getDataBaseHandler() then returns this newer object.
        mDatabaseHandler = this;

        // Exceptions here are swallowed, so construction always completes. A failed asset copy is
        // an Error rather than an Exception, so it is not caught and still escapes the
        // constructor.
        try {
            createDataBase();
            updateDBTables_V13(getWritableDatabase());
        } catch (Exception e) {
        }
    }

    /**
     * Runs on every construction, not only in onCreate, so these tables are added to a database
     * file copied from assets. The journal table is created with IF NOT EXISTS, so repeated runs
     * leave its rows alone.
     */
    private void updateDBTables_V13(SQLiteDatabase db) {
        mJournalTable.createJournalTable(db);
        mNewBieTable.createNewBieTable(db);
        mVitaminTable.createVitaminTable(db);
        Log.d("Database", "All Tables Created");
    }

    /**
     * Runs only when the helper opens a file that has no schema yet. In createDataBase() that file
     * is then overwritten by the asset copy, so these default goals do not survive a first-run
     * copy.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        mMealTable2 = new Table_Meal2(db);
        mMytableMeal2 = new My_Table_Meal2(db);
        mTable_Goal = new Table_Goal(db);
        mWaterTable = new Table_Water(db);
        mUserInfoTable = new Table_UserInfo(db);
        mTable_Search = new Table_Search(db);

        // Seeds five goal rows with empty ids: Calories 1000, Protein 100, Carbs 50, Fat 30, Water
        // 64. A failure stops the remaining inserts and is only logged.
        try {
            mTable_Goal.addGoal(db, new NT_GoalBean("", "Calories", "1000"));

            mTable_Goal.addGoal(db, new NT_GoalBean("", "Protein", "100"));

            mTable_Goal.addGoal(db, new NT_GoalBean("", "Carbs", "50"));

            mTable_Goal.addGoal(db, new NT_GoalBean("", "Fat", "30"));

            mTable_Goal.addGoal(db, new NT_GoalBean("", "Water", "64"));
        } catch (Exception e) {
            Log.e("", e.toString());
        }
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Copies the bundled database only when no file exists at DB_PATH. An existing file, even an
     * empty one, is kept as is.
     */
    public void createDataBase() throws IOException {

        boolean mDataBaseExist = checkDataBase();
        if (!mDataBaseExist) {
            // Opening the database creates the databases directory and an empty file, so that the
            // FileOutputStream in copyDataBase() has a path it can open.
            this.getReadableDatabase();

            // Closes the connection just opened so that no handle is left on the file that is
            // about to be overwritten.
            this.close();

            try {
                copyDataBase();
                Log.e(TAG, "createDatabase database created");
            } catch (IOException mIOException) {
                // Turns the IOException into an Error so it passes through catch (Exception)
                // blocks in callers.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    // Check that the database exist or not
    private boolean checkDataBase() {
        // DB_PATH is static and set in the constructor, so it always reflects the most recently
        // constructed handler.
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        return dbFile.exists();
    }

    // Copies your database from your local assets-folder to the just created
    // empty database in the system folder, from where it can be accessed and
    // handled.
    // This is done by transferring byte stream.
    private void copyDataBase() throws IOException {

        // Open your local db as the input stream
        InputStream mInput = mContext.getAssets().open(DATABASE_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DATABASE_NAME;

        // Open the empty db as the output stream
        OutputStream mOutput = new FileOutputStream(outFileName);

        // Transfer bytes from the input file to the output file
        byte[] mBuffer = new byte[1024];
        int mLength;
        // Copies in 1024-byte chunks until read() returns -1 at end of stream. A 2500-byte asset
        // is written as 1024, 1024 and 452 bytes.
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }

        // Close the streams
        mOutput.flush();
        mOutput.close();
        mInput.close();

    }

    /* Inserting a Food to the database */

    public void addFood2(NT_FoodBean foodObj, Context context) {
        SQLiteDatabase db = this.getWritableDatabase();
        mMealTable2.addFood(db, foodObj, context);
    }

    public void addMyFood2(NT_FoodBean foodObj, Context context) {
        SQLiteDatabase db = this.getWritableDatabase();
        mMytableMeal2.addFood(db, foodObj, context);
    }

    /* Getting all MyFoods */
    public ArrayList<NT_FoodBean> getMyFood2List() {
        SQLiteDatabase db = this.getWritableDatabase();
        return mMytableMeal2.getMyFoodList(db);
    }

    /* Inserting goal to the database */
    public void addGoal(NT_GoalBean totalGoalObj) {
        SQLiteDatabase db = this.getWritableDatabase();
        mTable_Goal.addGoal(db, totalGoalObj);
    }

    /* Inserting a water to the database */
    public void addWater(NT_WaterBean waterObj) {
        SQLiteDatabase db = this.getWritableDatabase();
        mWaterTable.addWater(db, waterObj);
    }

    /**
     * Add User Information to the Database
     *
     * @param userInfoBean
     */
    public void addUserInfo(NT_UserInfoBean userInfoBean) {
        SQLiteDatabase db = this.getWritableDatabase();
        mUserInfoTable.addUserInfo(db, userInfoBean);
    }

    /* Delete a userinfo table from the database */
    public void deleteUserInfo() {

        SQLiteDatabase db = this.getWritableDatabase();
        mUserInfoTable.deleteUserInfo(db);
    }

    /* Inserting a searched food to the database */
    public void addSearchedFood(NT_SearchBean searchObj) {
        // Passes this helper rather than an open database, leaving the search table to open one
        // itself.
        mTable_Search.addSearchedFood(this, searchObj);
    }

    /* Get Food Summary From Meal */

    public int getSummaryMealObj(String strDate, String columnName) {
        // Returns 0 when the query throws, so a failure looks the same as a day with no entries.
        int total = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            total = mMealTable2.getSummaryMealObj(db, strDate, columnName);
        } catch (Exception e) {

            Log.d("", e.toString());
        }

        return total;
    }

    /* Get Food Frequent From Meal */
    public ArrayList<NT_FoodBean> getMealObjList(String date, String type) {

        // Returns null, not an empty list, when the query throws; callers must check for null.
        ArrayList<NT_FoodBean> list = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            list = mMealTable2.getMealObjList(db, date, type);
        } catch (Exception e) {
            Log.e("", e.toString());
        }

        return list;
    }

    /* Get Water From Water */
    public NT_WaterBean getWaterObj(String strDate) {
        SQLiteDatabase db = this.getReadableDatabase();
        return mWaterTable.getWater(db, strDate);
    }

    /* Get Goal */
    public String getValues(String key) {
        SQLiteDatabase db = this.getReadableDatabase();
        return mTable_Goal.getValues(db, key);
    }

    /* Set Goal */
    public void setValues(String key, String value) {
        SQLiteDatabase db = this.getReadableDatabase();
        mTable_Goal.setValues(db, key, value);
    }

    /* Get AverageInfoFields from Meal Table */
    public String getAverageInfoFields(String fieldName) {
        SQLiteDatabase db = this.getReadableDatabase();
        return mMealTable2.getAverageInfoFields(db, fieldName);
    }

    /* Get trends meal list from Meal Table */
    public ArrayList<NT_FoodBean> getTrendsMealObjList() {
        SQLiteDatabase db = this.getReadableDatabase();
        return mMealTable2.getTrendsMealObjList(db);
    }

    /* Get AverageMonthInfoFields from Meal Table */
    public String getAverageMonthInfoFields(String fieldName) {
        SQLiteDatabase db = this.getReadableDatabase();
        return mMealTable2.getAverageMonthInfoFields(db, fieldName);
    }

    /* Delete searched food from Search Table */
    public void deleteRecentFrequent(String itemId) {

        SQLiteDatabase db = this.getReadableDatabase();
        mTable_Search.deleteSearchFood(db, itemId);

    }

    /* Get Recent from Search Table */
    public ArrayList<String> getRecent() {

        SQLiteDatabase db = this.getReadableDatabase();
        return mTable_Search.getRecent(db);
    }

    /* Get Frequent from Search Table */
    public ArrayList<String> getFrequent() {

        SQLiteDatabase db = this.getReadableDatabase();
        return mTable_Search.getFrequent(db);
    }

    /**
     * Returns 0 when the query throws, the same as a period with no data.
     */
    public int getGraphMealObj(int monthCounter, int dayCounter,
                               String columnName) {

        int total = 0;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            total = mMealTable2
                    .getGraphMealObj(db, monthCounter, dayCounter, columnName);
        } catch (Exception e) {
            Log.e("", e.toString());

        }

        return total;

    }

    /**
     * Failures are logged and dropped, so the caller is not told when the update did not happen.
     */
    public void updateWaterTable(NT_WaterBean waterObj) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            mWaterTable.updateWaterTable(db, waterObj);
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    /**
     * Copies the live database file to BACK_UP_DB.db in the external storage root, deleting any
     * earlier backup first. Nothing is copied when that directory is not writable or the database
     * file does not exist.
     */
    public void writeToSD() throws IOException {
        String currentDBPath = mContext.getDatabasePath(DATABASE_NAME).toString();

        File sd = new File(Environment.getExternalStorageDirectory().toString());

        if (sd.canWrite()) {
            String backupDBName = "BACK_UP_DB.db";

            File currentDB = new File(currentDBPath);
            File backupDB = new File(sd, backupDBName);
            if (backupDB.exists())
                backupDB.delete();
            if (currentDB.exists()) {
                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                // Copies the whole file in one call, from offset 0 for src.size() bytes.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();

            }
        }

    }

    public void deleteFoodInfo2(NT_FoodBean ntFoodObj) {
        SQLiteDatabase db = this.getWritableDatabase();
        mMealTable2.deleteFoodInfo(db, ntFoodObj);
    }

    public void deleteWaterInfo(NT_WaterBean ntWaterObj) {
        SQLiteDatabase db = this.getWritableDatabase();
        mWaterTable.deleteWaterInfo(db, ntWaterObj);
    }

    public NT_FoodBean getMealObjID(String foodObjId) {
        NT_FoodBean obj = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            obj = mMealTable2.getMealObjID(db, foodObjId);
        } catch (Exception e) {
            Log.d("", e.toString());
        }
        return obj;
    }

    public NT_FoodBean getMyMealObjID(String foodObjId) {

        NT_FoodBean obj = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            obj = mMytableMeal2.getMealObjID(db, foodObjId);
        } catch (Exception e) {
            Log.d("", e.toString());
        }
        return obj;
    }

    /**
     * Delete journal record
     *
     * @param id
     *            of journal
     */
    public void deleteJournalData(String id) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        // Unlike the other journal calls, the table does not close the database after this delete.
        mJournalTable.deleteJournalData(db, id);
    }

    /**
     * Get All journal records
     *
     * @return arraylist (journal details)
     */
    public ArrayList<JournalBean> getJournalData() {
        // create instance of database
        SQLiteDatabase db = this.getReadableDatabase();
        // The table closes the database before returning; the next getWritableDatabase() or
        // getReadableDatabase() call on this helper opens it again.
        return mJournalTable.getJournalData(db);

    }

    /**
     * Update journal record
     *
     * @param mJournalBean
     *            : JournalBean class instance
     */
    public void updateJournalData(JournalBean mJournalBean) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mJournalTable.updateJournalData(db, mJournalBean);
    }

    /**
     * Insert new journal record
     *
     * @param mJournalBean
     *
     * @return : inserted id
     */
    public String insertJournalData(JournalBean mJournalBean) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, so this method then returns the string
        // "-1". Otherwise it returns the new row id, e.g. 12 becomes "12".
        long r_id = mJournalTable.insertJournalData(db, mJournalBean);

        return r_id + "";
    }

    /**
     * Get selected journal record
     *
     * @param selected_id
     *            : selected id
     * @return : JournalBean class instance
     */
    public JournalBean getJournalDataWithID(String selected_id) {
        // create instance of database
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns a JournalBean with no fields set, not null, when no row has that id.
        return mJournalTable.getJournalDataWithID(db, selected_id);
    }

    /**
     * Get all vitamin reminder data
     *
     * @return: arraylist of all vitamin reminder data
     */
    public ArrayList<VitaminReminderData> getVitaminReminderData() {
        // create instance of database
        SQLiteDatabase db = this.getReadableDatabase();
        return mVitaminTable.getVitaminReminderData(db);
    }

    /**
     * Delete single alarm data from table
     *
     * @param remId
     *            : selected vitamin reminder id
     * @param alarmTime
     *            : selected alarm time
     */
    public void deleteAlarmData(String remId, String alarmTime) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mVitaminTable.deleteAlarmData(db, remId, alarmTime);
    }

    /**
     * Delete all alarms of specified vitamin reminder
     *
     * @param remId
     *            : vitamin reminder id
     */
    public void deleteAlarmData(String remId) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        // This one-argument overload removes every alarm of the reminder; the two-argument
        // overload removes only the alarm at alarmTime.
        mVitaminTable.deleteAllAlarms(db, remId);
    }

    /**
     * fetch product value from table
     *
     * @param prodId
     *            : selected product id
     * @param productRemId
     *            : selected reminder id of product
     * @return : ProductModalData class instance
     */
    public ProductModalData getSelectedProductDataNew(String prodId, String productRemId) {
        // create instance of database
        SQLiteDatabase db = this.getReadableDatabase();
        return mVitaminTable.getSelectedProductDataNew(db, prodId, productRemId);

    }

    /**
     * Delete product record
     *
     * @param prodId
     *            : selected product id
     * @param productRemId
     *            vitamin reminder id
     */
    public void deleteProductData(String prodId, String productRemId) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mVitaminTable.deleteProductData(db, prodId, productRemId);
    }

    /**
     * Delete record of products from table
     *
     * @param productRemId : id of product reminder
     */
    public void deleteProductByReminderId(String productRemId) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mVitaminTable.deleteProductByReminderId(db,productRemId);
    }

    /**
     * Get All records of todo reminder table
     *
     * @return : arraylist of todo reminder data
     */
    public ArrayList<TodoReminderData> getTodoReminderData() {
        // create instance of database
        SQLiteDatabase db = this.getReadableDatabase();
        return mNewBieTable.getTodoReminderData(db);
    }

    /**
     * Update todo reminder data
     *
     * @param mTodoReminderData
     *            : todo reminder class instance
     */
    public void updateTodoReminderData(TodoReminderData mTodoReminderData) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mNewBieTable.updateTodoReminderData(db, mTodoReminderData);
    }

    /**
     * Insert record of todo reminder table
     *
     * @param mTodoReminderData
     *
     */
    public void insertTodoData(TodoReminderData mTodoReminderData) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mNewBieTable.insertTodoData(db, mTodoReminderData);
    }

    /**
     * Get selected todo reminder data
     *
     * @param selected_id
     *            : selected reminder's id
     */
    public TodoReminderData getTodoReminderDataWithId(String selected_id) {
        // create instance of database
        SQLiteDatabase db = this.getReadableDatabase();
        return mNewBieTable.getTodoReminderDataWithId(db, selected_id);
    }

    /**
     * Get selected product value
     *
     * @param product_id
     *            : selected product id
     * @return : ProductModalData class instance
     */
    public ProductModalData getSelectedProductData(String product_id) {
        // create instance of database
        SQLiteDatabase db = this.getReadableDatabase();
        return mVitaminTable.getSelectedProductData(db, product_id);

    }

    /**
     * Delete Todo reminder record
     *
     * @param todoRemId
     *            : selected todo reminder id
     */
    public void deleteTodoReminderData(String todoRemId) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mNewBieTable.deleteTodoReminderData(db, todoRemId);
    }

    /**
     * Set Todo reminder record as completed
     *
     * @param isCompleted
     */
    public void updateTodoReminderDataCompleted(String mTodoRemId,
                                                String isCompleted) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mNewBieTable.updateTodoReminderDataCompleted(db, mTodoRemId,
                isCompleted);
    }

    /**
     * Insert new alarm into table
     *
     * @param data
     *            : AlarmDataModal class instance
     */
    public void insertAlarmsData(AlarmDataModal data) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mVitaminTable.insertAlarmsData(db, data);
    }

    /**
     * Insert new products into table
     *
     * @param alProductData
     *            : list of ProductModalData
     */
    public void insertProductData(ArrayList<ProductModalData> alProductData) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mVitaminTable.insertProductData(db, alProductData);

    }

    /**
     * Insert vitamin reminder into table
     *
     * @param data
     * @return
     */
    public long insertReminderData(VitaminReminderData data) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the row id produced by the vitamin table for the new reminder.
        return mVitaminTable.insertReminderData(db, data);
    }

    /**
     * Update record of vitamin reminder table
     *
     * @param reminderData
     *            : VitaminReminderData class instance
     */
    public void updateReminderData(VitaminReminderData reminderData) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mVitaminTable.updateReminderData(db, reminderData);

    }

    /**
     * Delete all data through the vitamin table
     */
    public void deleteAll() {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mVitaminTable.deleteAll(db);
    }

    /**
     * Delete record of vitamin table
     *
     * @param RemId
     *            selected reminder id
     */

    public void deleterReminderData(String RemId) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mVitaminTable.deleterReminderData(db, RemId);
    }

    /**
     * Get alarm details with respect to reminder id
     *
     * @param RemId
     *            : selected reminder id
     * @return : alarm arraylist
     */
    public ArrayList<AlarmDataModal> getVitaminAlarmData(String RemId) {
        // create instance of database
        SQLiteDatabase db = this.getReadableDatabase();
        return mVitaminTable.getVitaminAlarmData(db, RemId);
    }

    /**
     * Fetch vitamin reminder table record with respect to reminder id
     *
     * @param remId
     *            : selected reminder id
     * @return : class instance of VitaminReminderData
     */
    public VitaminReminderData getVitaminReminderData(String remId) {
        // create instance of database
        SQLiteDatabase db = this.getReadableDatabase();
        return mVitaminTable.getVitaminReminderData(db, remId);
    }

    /**
     * Get the todo reminders not yet done whose due-date alarm is still set
     *
     * @return : arraylist (TodoReminderData)
     */
    public ArrayList<TodoReminderData> getPendingTodoReminderData() {
        // create instance of database
        SQLiteDatabase db = this.getReadableDatabase();
        return mNewBieTable.getPendingTodoReminderData(db);
    }

    /**
     * Update newbiequest alarm id
     *
     * @param dueDate_alarmId
     *            : checking id to update
     */
    public void updateDueDateAlarmId(String dueDate_alarmId) {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        mNewBieTable.updateDueDateAlarmId(db, dueDate_alarmId);
    }

    /**
     * Get all alarm IDs
     *
     * @return
     */
    public ArrayList<Integer> getAllAlarmsID() {
        // create instance of database
        SQLiteDatabase db = this.getWritableDatabase();
        return mVitaminTable.getAllAlarmsID(db);
    }

    /**
     * Delete record of alarm table
     *
     * @param alarmID
     * @param alarmTime
     */
    public void deleteAlarmDataByAlramId(String alarmID, String alarmTime) {

        SQLiteDatabase db = this.getWritableDatabase();
        mVitaminTable.deleteAlarmDataByAlramId(db, alarmID, alarmTime);
    }

}
