/*
 * Lets the user compose a vitamin reminder from a name, a comma-separated day list, a list of
 * times and a list of products, then saves it and schedules one alarm for each day and time pair.
 * The name and day text arrive through public fields that onResume reads. Times and products are
 * edited through two adapters that receive this fragment, and they can call back into it for the
 * time picker and for list sizing. onClick validates the input, joins times and products into
 * comma strings and starts SaveReminderData. That task writes the rows, rebuilds day and time
 * models from the saved strings and calls setAlarm for each day, which schedules AlarmManager
 * broadcasts and stores one alarm row per time.
 */
package com.example.barivitaminapp.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.adapter.RemindTimerAdapter;
import com.example.barivitaminapp.adapter.ReminderProductAdapter;
import com.example.barivitaminapp.modal.AlarmDataModal;
import com.example.barivitaminapp.modal.DaysModelClass;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.ReminderTimerModal;
import com.example.barivitaminapp.modal.TimeModelClass;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.example.barivitaminapp.receiver.AlarmReceiver;
import com.galtaLia.main.R;
import com.galtaLia.util.AppUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 * Acts as its own click listener, so onClick tells views apart by comparing the clicked view with
 * the stored references.
 */
public class AddReminderFragment extends Fragment implements View.OnClickListener {

    public static String productFromScreen = "";
    public static String ALARM_SERVICE = "alarm";

    /**
     * Kept between view creations so the entered state survives a trip to another fragment and
     * back.
     */
    private View rootView;

    private DatabaseHandler mDataHandler;
    private VitaminReminderData mVitaminReminderData;
    private ArrayList<VitaminReminderData> mVitaminReminderDataList;

    public ArrayList<ProductModalData> mProductModalData;
    /**
     * Backs the time list; new times are inserted at size() - 1, so whatever entry is last stays
     * last.
     */
    public ArrayList<ReminderTimerModal> mReminderTimerModal;

    private ProgressDialog mProgressDialog;

    /**
     * Product rows shown after onResume; onPause copies them into mProductDataUpdateList, and
     * onResume copies them back.
     */
    public ArrayList<ProductModalData> mProductDataList;
    public ArrayList<ProductModalData> mProductDataUpdateList;

    public ReminderProductAdapter mProductAdapter;
    public RemindTimerAdapter mRemindTimerAdapter;
    private AlarmManager alarmManager;

    private RelativeLayout layoutName,layoutReminder;

    private ArrayList<DaysModelClass> mDaysModelClass;

    private TextView txtViewVitaminName,txtViewReminder;
    private ImageView txtViewCancelBtn,txtViewSaveBtn;

    private ListView listViewTime,listViewProducts;
    public Bundle outState;
    private int startHours;
    private int startMinutes;
    /**
     * Set from outside this class and read in onResume; an empty value shows the grey placeholder
     * instead.
     */
    public String vitaminName = "";
    public String reminder = "";
    public String productName = "";
    FragmentManager fragmentManager;
    /**
     * Reused as scratch objects on each pass of the loops in SaveReminderData.doInBackground.
     */
    DaysModelClass daysModelClass = null;
    TimeModelClass timeModelClass = null;
    ArrayList<TimeModelClass> mTimeModelClass = null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated and wired only once; later calls return the same view with its
        // lists and fields intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_add_reminder,
                    container, false);
            initializeGUI();

            mVitaminReminderDataList = new ArrayList<>();
            mVitaminReminderData = new VitaminReminderData();

            mReminderTimerModal = new ArrayList<>();
            mProductDataList = new ArrayList<>();
            mProductDataUpdateList = new ArrayList<>();

            mDaysModelClass = new ArrayList<>();

            // Both adapters get this fragment as an argument, and the time list starts empty here.
            mRemindTimerAdapter = new RemindTimerAdapter(getActivity(), AddReminderFragment.this
                    , mReminderTimerModal, "");
            listViewTime.setAdapter(mRemindTimerAdapter);
            // The list height is recomputed after each adapter is attached so that the list shows
            // all of its rows.
            getTotalHeightofListView(listViewTime);

            mProductModalData = new ArrayList<>();
            mProductAdapter = new ReminderProductAdapter(getActivity(), AddReminderFragment.this, mProductModalData);
            listViewProducts.setAdapter(mProductAdapter);
            getTotalHeightofListView(listViewProducts);

        } else {
            // A cached view still attached to its previous parent must be detached, because
            // Android rejects adding a view that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                closeKeyboard( getActivity(),txtViewVitaminName.getApplicationWindowToken());
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        closeKeyboard( getActivity(),txtViewVitaminName.getApplicationWindowToken());

        // Black text for a real name, light grey for the sample hint shown when the name is null
        // or empty.
        if (vitaminName != null && !vitaminName.equalsIgnoreCase("")) {
            txtViewVitaminName.setText(vitaminName);
            txtViewVitaminName.setTextColor(Color.parseColor("#000000"));
        } else {
            txtViewVitaminName.setText("e.g. Calcium Citrate");
            txtViewVitaminName.setTextColor(Color.parseColor("#c6c6c6"));
        }
        txtViewReminder.setText("");
        if (reminder!=null && !reminder.equalsIgnoreCase("")) {
            // Seven comma-separated days are shown as "Everyday". For example,
            // "Mon,Tue,Wed,Thu,Fri,Sat,Sun" gives 7 parts, while "Mon,Wed" gives 2 and is shown as
            // it is.
            String[] remArr = reminder.split(",");
            if (remArr.length == 7) {
                txtViewReminder.setText("Everyday");
            } else{
                txtViewReminder.setText(reminder);
            }
        }

        // Rebuilds the displayed list from the snapshot taken in onPause and binds a new adapter
        // over mProductDataList, replacing the one created in onCreateView.
        mProductDataList.clear();
        mProductDataList.addAll(mProductDataUpdateList);
        mProductAdapter = new ReminderProductAdapter(getActivity(), AddReminderFragment.this, mProductDataList);
        listViewProducts.setAdapter(mProductAdapter);
        getTotalHeightofListView(listViewProducts);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cleared first so that repeated pauses do not pile up copies of the same rows.
        mProductDataUpdateList.clear();

        // The last list entry is left out
        for (int i = 0; i < mProductDataList.size() - 1; i++) {
            mProductDataUpdateList.add(mProductDataList.get(i));
        }
    }

    /**
     * Must run after rootView is inflated, because every lookup goes through it. It also sets
     * mDataHandler and fragmentManager, which saving and navigation need.
     */
    private void initializeGUI() {
        Activity mCurrentActivity = getActivity();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);

        fragmentManager = getActivity().getSupportFragmentManager();

        layoutName = (RelativeLayout)rootView.findViewById(R.id.layoutName);
        layoutReminder=(RelativeLayout)rootView.findViewById(R.id.layoutReminder);
        txtViewVitaminName = (TextView)rootView.findViewById(R.id.txtViewVitaminName);
        txtViewReminder = (TextView)rootView.findViewById(R.id.txtViewReminder);
        txtViewCancelBtn = (ImageView)rootView.findViewById(R.id.imgViewCancel);
        txtViewSaveBtn = (ImageView)rootView.findViewById(R.id.imgViewSave);

        listViewTime = (ListView)rootView.findViewById(R.id.listViewTime);
        listViewProducts = (ListView)rootView.findViewById(R.id.listViewProducts);

        layoutName.setOnClickListener(this);
        layoutReminder.setOnClickListener(this);
        txtViewCancelBtn.setOnClickListener(this);
        txtViewSaveBtn.setOnClickListener(this);

        outState = new Bundle();
    }

    @Override
    public void onClick(View v) {
        if (v==layoutName) {
            vitaminNameFragment();
        } else if(v==layoutReminder) {
            vitaminReminderFragment();
        } else if(v==txtViewCancelBtn) {
            // Cancel leaves the screen through the back stack without saving anything.
            fragmentManager.popBackStack();
        } else if(v==txtViewSaveBtn) {
            // Checks run in a fixed order (name, then days, then times), so only the first missing
            // item is reported.
            if (vitaminName.trim().length()>0) {
                if (txtViewReminder.getText().toString().trim().length()>0) {
                    // More than one entry means at least one picked time sits before the entry
                    // that always stays last.
                    if (mReminderTimerModal.size() > 1) {
                        Collections.sort(mVitaminReminderDataList,byDate);

                        mVitaminReminderData.setName(vitaminName);
                        // "Everyday" is display text only; it is turned back into the full day
                        // list so that the saved schedule can always be split on commas.
                        if (txtViewReminder.getText().toString().trim().equalsIgnoreCase("Everyday")) {
                            mVitaminReminderData.setSchedule("Mon,Tue,Wed,Thu,Fri,Sat,Sun");
                        } else {
                            mVitaminReminderData.setSchedule(txtViewReminder.getText().toString().trim());
                        }

                        int i;
                        String reminder_timings;
                        StringBuilder reminderTimings = new StringBuilder();
                        for (i = 0; i < mReminderTimerModal.size(); i++) {
                            reminderTimings.append(mReminderTimerModal.get(i).getTime()).append(",");
                        }
                        // Drops the last 9 characters and then the trailing comma. With one picked
                        // time "08:00 AM" and an 8-character last entry, "08:00 AM,XXXXXXXX,"
                        // becomes "08:00 AM," and then "08:00 AM".
                        reminderTimings.replace(reminderTimings.length() - 9, reminderTimings.length(), "");
                        reminder_timings = reminderTimings.substring(0, reminderTimings.length() - 1);

                        String reminder_productIds = "",reminder_productTypes="";
                        StringBuilder reminderProductIds = new StringBuilder();
                        for (i = 0; i < mProductDataList.size(); i++) {
                            reminderProductIds.append(mProductDataList.get(i).getProductId()).append(",");
                        }
                        // With one product or none, the id and type strings stay empty, and
                        // SaveReminderData also skips inserting products in that case.
                        if (mProductDataList.size() > 1) {
                            // Same trimming as for times: the last 5 characters go, which covers a
                            // 4-character final id plus its comma, and then the remaining comma is
                            // removed.
                            reminderProductIds.replace(reminderProductIds.length() - 5, reminderProductIds.length(), "");
                            reminder_productIds = reminderProductIds.substring(0, reminderProductIds.length() - 1);
                            StringBuilder reminderProductTypes = new StringBuilder();
                            for (i = 0; i < mProductDataList.size(); i++) {
                                reminderProductTypes.append(mProductDataList.get(i).getProduct_type()).append(",");
                            }
                            reminderProductTypes.replace(reminderProductTypes.length() - 5, reminderProductTypes.length(), "");
                            reminder_productTypes = reminderProductTypes.substring(0, reminderProductTypes.length() - 1);
                        }

                        mVitaminReminderData.setTime(reminder_timings);
                        mVitaminReminderData.setProduct_id(reminder_productIds);
                        mVitaminReminderData.setProductType(reminder_productTypes);
                        // Database writes and alarm setup run off the UI thread; the fields filled
                        // above are what the task reads.
                        new SaveReminderData().execute();

                    } else {
                        AppUtility.showDoalogPopUp(getActivity(),"Please select the vitamin time.");
                    }
                 } else {
                    AppUtility.showDoalogPopUp(getActivity(),"Please select the days.");
                }

            } else {
                AppUtility.showDoalogPopUp(getActivity(),"Please fill the vitamin name.");
            }

        }
    }

    /**
     * Orders reminders by parsing their time as "hh:mm aa". It never returns 0, so two equal times
     * compare as 1 in either order.
     */
    static final Comparator<VitaminReminderData> byDate = new Comparator<VitaminReminderData>() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        public int compare(VitaminReminderData ord1, VitaminReminderData ord2) {
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = sdf.parse(ord1.getTime());
                d2 = sdf.parse(ord2.getTime());
            } catch (ParseException | java.text.ParseException e) {
                e.printStackTrace();
            }
            return d1.getTime() < d2.getTime() ? -1 : 1; //Increasing order
        }
    };

    /**
     * Schedules alarms for one weekday and stores them. daysClass.getPosition() must use
     * Calendar.DAY_OF_WEEK numbering, and each TimeModelClass must already hold an hour, a minute
     * and an am/pm string.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void setAlarm(DaysModelClass daysClass,String remId) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd hh:mm aa");
            SimpleDateFormat sdf11 = new SimpleDateFormat("yyyy/MM/dd hh:mm:sss aa");
            Calendar calendar = Calendar.getInstance();

            // Built from today's date, hour and minute, so seconds and milliseconds start at zero.
            GregorianCalendar date = new GregorianCalendar(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR),
                    calendar.get(Calendar.MINUTE));

            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
            System.out.println(""+ sdf.format(date.getTime()));

            // Move forward to the next matching day of the week
            while (date.get(Calendar.DAY_OF_WEEK) != daysClass.getPosition()) {
                date.add(Calendar.DATE, 1);
                System.out.println("Before Setting Alarm In While Loop: " + sdf.format(date.getTime()));
            }

            // Each time in the day gets its own alarm ID, PendingIntent and AlarmManager entry.
            for( int i = 0; i < daysClass.getTimeModelClasses().size(); i++ ) {
                alarmManager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
                    date.set(Calendar.HOUR, daysClass.getTimeModelClasses().get(i).getHour());
                    date.set(Calendar.MINUTE, daysClass.getTimeModelClasses().get(i).getMinute());
                    if (daysClass.getTimeModelClasses().get(i).getAmpm().equalsIgnoreCase("am")) {
                        date.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        // For "12 PM", HOUR is 12 and AM_PM is set to AM. A lenient Calendar rolls
                        // hour 12 into the next half of the day, which gives noon; setting PM here
                        // would give midnight instead.
                        if (daysClass.getTimeModelClasses().get(i).getHour() == 12) {
                            date.set(Calendar.AM_PM, Calendar.AM);
                        } else {
                            date.set(Calendar.AM_PM, Calendar.PM);
                        }

                    }

                // The millisecond value returned here is stored on the time model, then reused for
                // the alarm, the intent extra and the saved alarm row.
                daysClass.getTimeModelClasses().get(i).setAlarmTime(AlarmReceiver.nextWeeklyAlarmTime(date));
                // The random ID becomes the PendingIntent request code, which keeps each alarm's
                // broadcast separate from the others.
                daysClass.getTimeModelClasses().get(i).setUinqueID(getUniqueAlarmID());
                Log.i(AddReminderFragment.class.getSimpleName(), "Setting Alarm Time : " +
                        sdf1.format(daysClass.getTimeModelClasses().get(i).getAlarmTime())
                        + " Alarm ID : " + daysClass.getTimeModelClasses().get(i).getUinqueID());
                // AlarmReceiver gets the reminder row id, name, alarm ID and time in these extras;
                // the time millis is sent as a string.
                Intent intentsOpen = new Intent(getActivity(), AlarmReceiver.class);
                intentsOpen.setAction("com.bari.alarm.ACTION");
                intentsOpen.putExtra("reminderType", "");
                intentsOpen.putExtra("reminderId", remId);
                intentsOpen.putExtra("reminderName", mVitaminReminderData.getName());
                intentsOpen.putExtra("uniqueId", daysClass.getTimeModelClasses().get(i).getUinqueID());
                intentsOpen.putExtra("reminderTime", "" + daysClass.getTimeModelClasses().get(i).getCompleteTime());
                intentsOpen.putExtra("reminderTimeMili", "" + daysClass.getTimeModelClasses().get(i).getAlarmTime());

                // FLAG_UPDATE_CURRENT means that an existing PendingIntent with the same request
                // code gets these new extras rather than a second copy.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(),
                        daysClass.getTimeModelClasses().get(i).getUinqueID(), intentsOpen, PendingIntent.FLAG_UPDATE_CURRENT);
                Log.i("Final Alarm Time ", "" + sdf11.format(daysClass.getTimeModelClasses().get(i).getAlarmTime()));

                // From KitKat on, set() may be delivered late or batched, so setExact is used
                // there to fire at the chosen minute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                            daysClass.getTimeModelClasses().get(i).getAlarmTime(), pendingIntent);

                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP,
                            daysClass.getTimeModelClasses().get(i).getAlarmTime(), pendingIntent);
                }
            }

        // Saves each scheduled alarm's ID and its time (formatted as "hh:mm aa") under the
        // reminder id, so it can be looked up later.
        for (int i = 0; i < daysClass.getTimeModelClasses().size(); i++) {
            AlarmDataModal alarmDataModal = new AlarmDataModal();
            alarmDataModal.setRem_Id(remId);
            alarmDataModal.setAlarmId(String.valueOf(daysClass.getTimeModelClasses().get(i).getUinqueID()));
            alarmDataModal.setAlarmTime(sdf.format(new Date(daysClass.getTimeModelClasses().get(i).getAlarmTime())));
            mDataHandler.insertAlarmsData(alarmDataModal);
        }
    }

    /**
     * Draws an ID from 1 to 29999: nextInt(29999) gives 0 to 29998, and adding 1 shifts that range
     * up by one.
     */
    private int getUniqueAlarmID() {
        int min = 1, id = 0;
        Random random = new Random();
        int uniqueCode = random.nextInt(29999) + min;
        boolean flag = false;
        ArrayList<Integer> alarmsID = new ArrayList<>();
        alarmsID = mDataHandler.getAllAlarmsID();
        // With no stored alarms, the first draw is accepted without any check.
        if (alarmsID != null && alarmsID.size() > 0) {
            // Draw again until the code is not used by a stored alarm
            while (!flag) {
                if (alarmsID.contains(uniqueCode)) {
                    uniqueCode = random.nextInt(29999) + min;
                    flag = false;
                } else {
                    flag = true;
                    id = uniqueCode;
                }
            }
        } else {
            id = uniqueCode;
        }
        return id;
    }

    /**
     * Runs the save on a background thread while the UI thread shows a modal progress dialog. That
     * dialog is opened in onPreExecute and closed in onPostExecute.
     */
    private class SaveReminderData extends AsyncTask<Object,Object,Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Object doInBackground(Object... objects) {
            // The returned row id is stored as a string on every product and passed to setAlarm as
            // the reminder id.
            long r_id = mDataHandler.insertReminderData(mVitaminReminderData);
            String saved_rem_id = r_id + "";
            for (int i = 0; i < mProductDataList.size(); i++) {
                ProductModalData productModalData = mProductDataList.get(i);
                productModalData.setProductRemId(saved_rem_id);
                mProductDataList.set(i,productModalData);
            }
            if (mProductDataList.size() > 1) {
                mDataHandler.insertProductData(mProductDataList);
            }

            mVitaminReminderDataList = mDataHandler.getVitaminReminderData();
            if (mVitaminReminderData.getSchedule() != null
                    && mVitaminReminderData.getSchedule().trim().length() > 0) {

                // A schedule such as "Mon,Wed" with times "08:00 AM,09:30 PM" yields two day
                // models, each holding two time models.
                String[] daysArr = mVitaminReminderData.getSchedule().split(",");
                for (String aDaysArr : daysArr) {
                    String day = "" + aDaysArr;
                    daysModelClass = new DaysModelClass();
                    daysModelClass.setAlaramOn(true);
                    daysModelClass.setDay(day);

                    if (mVitaminReminderData.getTime() != null
                            && mVitaminReminderData.getTime().trim().length() > 0) {
                        // Each day gets a fresh list of new TimeModelClass objects, because
                        // setAlarm writes an alarm time and an ID into each one, and days must not
                        // overwrite one another.
                        mTimeModelClass = new ArrayList<>();
                        String[] timeArr = mVitaminReminderData.getTime().split(",");
                        for (String aTimeArr : timeArr) {
                            timeModelClass = new TimeModelClass();
                            timeModelClass.setTime(aTimeArr);
                            timeModelClass.setCompleteTime(aTimeArr);
                            mTimeModelClass.add(timeModelClass);
                        }
                    }
                    daysModelClass.setTimeModelClasses(mTimeModelClass);

                    // Positions follow Calendar.DAY_OF_WEEK (Sunday = 1)
                    if (day.trim().length() > 0) {
                        if (day.equalsIgnoreCase("Mon")) {
                            daysModelClass.setPosition(2);
                        } else if (day.equalsIgnoreCase("Tue")) {
                            daysModelClass.setPosition(3);
                        } else if (day.equalsIgnoreCase("Wed")) {
                            daysModelClass.setPosition(4);
                        } else if (day.equalsIgnoreCase("Thu")) {
                            daysModelClass.setPosition(5);
                        } else if (day.equalsIgnoreCase("Fri")) {
                            daysModelClass.setPosition(6);
                        } else if (day.equalsIgnoreCase("Sat")) {
                            daysModelClass.setPosition(7);
                        } else if (day.equalsIgnoreCase("Sun")) {
                            daysModelClass.setPosition(1);
                        }
                    }
                    mDaysModelClass.add(daysModelClass);
                }
                // Covers every day model in mDaysModelClass, which is never cleared in this class,
                // so it also holds any days added by earlier saves.
                for (int k = 0; k < mDaysModelClass.size(); k++) {
                    setAlarm(mDaysModelClass.get(k),saved_rem_id);
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object mVitaminReminderData) {
            // Runs on the UI thread after the save; the result dialog uses "1" so that OK closes
            // this screen.
            mProgressDialog.cancel();
            showDataSavingDialog("Reminder added.","1");

        }
    }

    /**
     * Not cancelable, so the user cannot dismiss the dialog while the save is running.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Saving data.");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("Saving reminder");
        mProgressDialog.show();
    }

    /**
     * Replaces the container content and adds the change to the back stack, so going back returns
     * to this fragment and its cached view.
     */
    private void vitaminNameFragment() {

        Fragment fragment = new VitaminNameFragment();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.layoutFragments, fragment);
        fragmentTransaction.commit();
    }

    private void vitaminReminderFragment() {

        VitaminReminderFragment fragment = new VitaminReminderFragment();
        // Hands over the current day text, so the day picker can start from what is already
        // chosen.
        fragment.ids = txtViewReminder.getText().toString().trim();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);

        fragmentTransaction.replace(R.id.layoutFragments, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Public hooks that re-measure a list after its rows change.
     */
    public void setHeightOfTimeListView() {
        getTotalHeightofListView(listViewTime);
    }

    public void setHeightOfProductListView() {
        getTotalHeightofListView(listViewProducts);
    }

    /**
     * Opens a 12-hour picker preset to the current time; the chosen time is added to the time list
     * unless it is already there.
     */
    public void showStartTimePickerDialog() {
        final Calendar c = Calendar.getInstance();
        startHours = c.get(Calendar.HOUR_OF_DAY);
        startMinutes = c.get(Calendar.MINUTE);

        TimePickerDialog mStartTimePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            private String formattedTime;

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                startHours = hourOfDay;
                startMinutes = minute;
                boolean flag = false;
                // Disables the picker view once a time is set.
                view.setEnabled(false);

                try {
                    SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
                    SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
                    // Converts the 24-hour pick to 12-hour text; for example, hour 14 and minute 5
                    // give "02:05 PM".
                    Date _24HourDt = _24HourSDF.parse(startHours + ":" + startMinutes);
                    System.out.println(_12HourSDF.format(_24HourDt));
                    formattedTime = _12HourSDF.format(_24HourDt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Duplicates are found by comparing the text without regard to case, so picking
                // the same time twice adds it only once.
                for (int i = 0; i < mReminderTimerModal.size(); i++) {
                    if (mReminderTimerModal.get(i).getTime().equalsIgnoreCase(formattedTime)) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    long time = System.currentTimeMillis();
                    String s = String.valueOf(time);
                    // A new row, whose id is the current time in milliseconds and which is marked
                    // "minus", is inserted just before the last entry.
                    mReminderTimerModal.add(mReminderTimerModal.size() - 1, new ReminderTimerModal(s, formattedTime, "minus"));
                    mRemindTimerAdapter.notifyDataSetChanged();
                }
                getTotalHeightofListView(listViewTime);
            }
        }, startHours, startMinutes, false);
        mStartTimePickerDialog.setTitle("Set Start Time");
        mStartTimePickerDialog.show();
    }

    public void closeKeyboard(Context c, IBinder windowToken) {
        InputMethodManager mgr = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Sets the ListView's height to the sum of all measured rows plus the dividers, so every row
     * is shown at once instead of scrolling.
     */
    private void getTotalHeightofListView(ListView listView) {

        ListAdapter mAdapter = listView.getAdapter();

        int totalHeight = 0;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);

            mView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, 3 rows of 100 px with 2 px
        // dividers give 300 + 2 * 2 = 304 px.
        params.height = totalHeight + listView.getDividerHeight() * (mAdapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Shows a message that can only be closed with OK; the result string decides whether OK also
     * leaves this screen.
     */
    private void showDataSavingDialog(String message, final String result) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage(message);
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // The back stack is popped only when the result is "1"; any other value
                        // keeps the user on this screen.
                        if (!result.equalsIgnoreCase("0") && result.equalsIgnoreCase("1")) {
                            fragmentManager.popBackStack();
                        }
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
