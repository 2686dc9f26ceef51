/*
 * Edits one stored vitamin reminder. It loads the reminder, its products and its alarm rows from
 * DatabaseHandler and shows products and times in two lists stretched to their full height. Name
 * and days are edited on other fragments, and onResume reads the public vitaminName and reminder
 * fields back. Save joins the rows into comma lists and runs UpdateReminderData, which rewrites
 * product rows, cancels the alarms the time rows carry, deletes the alarm rows and schedules one
 * AlarmManager alarm per day and time, storing each as a new alarm row. Delete cancels the same
 * alarms and removes the alarm, product and reminder rows.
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 * Listens for clicks on its own views. onClick tells them apart by comparing the clicked view with
 * the fields set in declareAllLayout, so those fields must be filled before any click can arrive.
 */
public class EditReminderFragment extends Fragment implements View.OnClickListener {

	
	public static String prodFromScreen="";

	private View rootView;
	private RelativeLayout layoutName, layoutReminder;
	private ListView listViewTime, listViewProducts;
	private TextView txtViewTitle, txtViewVitaminName, txtViewReminder, txtViewDeleteBtn;
	private ImageView txtViewCancelBtn, txtViewSaveBtn;
	private LinearLayout layoutForEditReminder;
	private FragmentManager fragmentManager;
	public RemindTimerAdapter mRemindTimerAdapter;
	public ReminderProductAdapter mProductAdapter;

	DaysModelClass daysModelClass = null;
	TimeModelClass timeModelClass = null;

	private int startHours, startMinutes;
	private ProgressDialog mProgressDialog;

	/**
	 * Key of the edited reminder. It is used in the database lookups and deletes, and each alarm
	 * intent carries it as the reminderId extra.
	 */
	public String reminderId;
	private VitaminReminderData mVitaminReminderData;

	/**
	 * Scratch list rebuilt for each scheduled day in doInBackground and handed to that day's
	 * DaysModelClass.
	 */
	private ArrayList<TimeModelClass> mTimeModelClass;
	public ArrayList<ProductModalData> mProductModalDataList;
	/**
	 * Snapshot of the product rows. onCreateView fills it, onPause refills it without the last
	 * row, and onResume copies it back into mProductModalDataList.
	 */
	public ArrayList<ProductModalData> mProductModalDataChangeList;
	public ProductModalData mProductModalData;
	/**
	 * Alarm rows loaded in onCreateView; setAlarm appends each row it inserts.
	 */
	private ArrayList<AlarmDataModal> mAlarmDataModalList;
	private DatabaseHandler mDataHandler;
	/**
	 * Schedule text such as Mon,Tue taken from the stored reminder; onResume shows a seven-entry
	 * value as Everyday.
	 */
	public String reminder;
	private PendingIntent pendingIntent;
	/**
	 * Same value as Context.ALARM_SERVICE, passed to getSystemService wherever the AlarmManager is
	 * fetched.
	 */
	public static String ALARM_SERVICE = Context.ALARM_SERVICE;
	/**
	 * setAlarm uses this field but does not fetch it, so it must be set before setAlarm runs.
	 */
	private AlarmManager alarmManager;
	 public String vitaminName;
	/**
	 * One row per distinct alarm time text, whose time id holds the comma-joined alarm ids of that
	 * time. The code never treats the last row as a time: new times are inserted before it, Save
	 * strips it and cancelAllAlarm stops before it.
	 */
	public ArrayList<ReminderTimerModal> mReminderTimerModalList;
	/**
	 * Rows whose alarm ids are cancelled in addition to the shown rows, both on save and on
	 * delete.
	 */
	public ArrayList<ReminderTimerModal> mReminderTimerChangeList;
	public ArrayList<ProductModalData> mProductModalChangeList;
	public ArrayList<ProductModalData> mProductDeletedList;

	private ToggleButton toggleBtnEnableReminder;
	public String productName;
	public boolean changeInTime, changeInProduct;

	/**
	 * The framework re-creates fragments through this constructor. The lists start empty, and
	 * onCreateView reads the reminder id back from the arguments.
	 */
	public EditReminderFragment() {
		this(null);
	}

	/**
	 * All working lists start empty here. onCreateView fills them from the database for this
	 * reminder id, which the arguments keep for a re-created fragment.
	 */
	public EditReminderFragment(String reminderId) {
		this.reminderId = reminderId;
		Bundle arguments = new Bundle();
		arguments.putString("reminderId", reminderId);
		setArguments(arguments);
		this.mVitaminReminderData = new VitaminReminderData();
		this.mTimeModelClass = new ArrayList<TimeModelClass>();
		this.mProductModalDataList = new ArrayList<ProductModalData>();
		this.mProductModalDataChangeList = new ArrayList<ProductModalData>();
		this.mAlarmDataModalList = new ArrayList<AlarmDataModal>();
		this.mReminderTimerModalList = new ArrayList<ReminderTimerModal>();
		this.mReminderTimerChangeList = new ArrayList<ReminderTimerModal>();
		this.mProductModalChangeList = new ArrayList<ProductModalData>();
		this.mProductDeletedList = new ArrayList<ProductModalData>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The view is built and filled once. When the fragment comes back from the back stack, the
		// cached view is reused with its rows and edits. It is first detached from its old parent,
		// because a view that still has a parent cannot be added again.
		if (rootView == null) {
			
			rootView = inflater.inflate(R.layout.fragment_add_reminder, container, false);
			reminderId = getArguments().getString("reminderId");
			declareAllLayout();

			layoutName.setOnClickListener(this);
			layoutReminder.setOnClickListener(this);

			txtViewCancelBtn.setOnClickListener(this);
			txtViewSaveBtn.setOnClickListener(this);
			txtViewDeleteBtn.setOnClickListener(this);

			mVitaminReminderData = mDataHandler.getVitaminReminderData(reminderId);
			txtViewVitaminName.setText(mVitaminReminderData.getName());
			
          // A schedule with seven comma entries is shown as Everyday; Save turns Everyday back
          // into the full seven-day list.
          reminder =	mVitaminReminderData.getSchedule();
            String st[]=mVitaminReminderData.getSchedule().split(",");
          if(st.length==7)
          {
        	  txtViewReminder.setText("Everyday");
        	  
          }
          
          else
          {
              txtViewReminder.setText(mVitaminReminderData.getSchedule());
          }

			// Product ids are stored comma-joined. Empty pieces are skipped, and each loaded
			// product is marked saved and given the minus icon.
			String[] arr = mVitaminReminderData.getProduct_id().split(",");

			if (arr.length > 0) {
				for (String anArr : arr) {
					if (!anArr.equalsIgnoreCase("")) {
						mProductModalData = mDataHandler.getSelectedProductDataNew(anArr, reminderId);
						mProductModalData.setProductIcon("minus");
						mProductModalData.setProductSaved(true);
						mProductModalDataList.add(mProductModalData);
					}
				}
			}
			
           // This copy is what onResume puts back into the shown list, so it must hold every
           // loaded product.
           mProductModalDataChangeList.addAll(mProductModalDataList);

           mProductAdapter = new ReminderProductAdapter(getActivity(), EditReminderFragment.this, mProductModalDataList);
			listViewProducts.setAdapter(mProductAdapter);
			getTotalHeightofListView(listViewProducts);

			// One alarm row exists per day and time, and rows are grouped by time text. For Mon
			// and Tue at 08:00 AM with ids 12 and 345, the first row creates a time row with id 12
			// and the second finds it and makes the id 12,345.
			mAlarmDataModalList = mDataHandler.getVitaminAlarmData(reminderId);

			for (int i = 0; i < mAlarmDataModalList.size(); i++) {

				boolean isMatched = false;
				int indexOfMatchedObject = 0;
				for (int j = 0; j < mReminderTimerModalList.size(); j++) {
					if (mReminderTimerModalList.get(j).getTime().equals(mAlarmDataModalList.get(i).getAlarmTime())) {
						indexOfMatchedObject = j;
						isMatched = true;
						break;
					}
				}
				if (isMatched) {
					ReminderTimerModal reminderTimerData = mReminderTimerModalList.get(indexOfMatchedObject);
					reminderTimerData.setSavedTime(true);
					reminderTimerData.setTime(mAlarmDataModalList.get(i).getAlarmTime());
					reminderTimerData.setTimeId(reminderTimerData.getTimeId() + "," + mAlarmDataModalList.get(i).getAlarmId());
					reminderTimerData.setIcon("minus");
					mReminderTimerModalList.set(indexOfMatchedObject, reminderTimerData);

				} else {
					ReminderTimerModal reminderTimerData = new ReminderTimerModal();
					reminderTimerData.setSavedTime(true);
					reminderTimerData.setTime(mAlarmDataModalList.get(i).getAlarmTime());
					reminderTimerData.setTimeId(mAlarmDataModalList.get(i).getAlarmId());
					reminderTimerData.setIcon("minus");
					mReminderTimerModalList.add(reminderTimerData);
				}

			}

			mRemindTimerAdapter = new RemindTimerAdapter(getActivity(), EditReminderFragment.this, mReminderTimerModalList, "");
			listViewTime.setAdapter(mRemindTimerAdapter);
			getTotalHeightofListView(listViewTime);

		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
				closeKeyboard(getActivity(), txtViewVitaminName.getApplicationWindowToken());
			}
		}

		mProductAdapter.notifyDataSetChanged();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Keeps every product row except the last; with three rows only the first two are kept for
		// onResume.
		mProductModalDataChangeList.clear();
		for (int i = 0; i < mProductModalDataList.size()-1; i++) {

			{
				mProductModalDataChangeList.add(mProductModalDataList.get(i));
			}
		}

	}

	private void declareAllLayout() {

		Activity mCurrentActivity = getActivity();
		// The database handler is obtained here, so declareAllLayout must run before onCreateView
		// reads any reminder data.
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);

		fragmentManager = getActivity().getSupportFragmentManager();

		layoutName = (RelativeLayout) rootView.findViewById(R.id.layoutName);
		layoutReminder = (RelativeLayout) rootView.findViewById(R.id.layoutReminder);
		txtViewTitle = (TextView) rootView.findViewById(R.id.txtViewTitle);
		txtViewVitaminName = (TextView) rootView.findViewById(R.id.txtViewVitaminName);
		txtViewReminder = (TextView) rootView.findViewById(R.id.txtViewReminder);
		txtViewCancelBtn = (ImageView) rootView.findViewById(R.id.imgViewCancel);
		txtViewSaveBtn = (ImageView) rootView.findViewById(R.id.imgViewSave);
		listViewTime = (ListView) rootView.findViewById(R.id.listViewTime);
		listViewProducts = (ListView) rootView.findViewById(R.id.listViewProducts);
		txtViewDeleteBtn = (TextView) rootView.findViewById(R.id.txtViewDeleteBtn);
		layoutForEditReminder = (LinearLayout) rootView.findViewById(R.id.layoutForEditReminder);
		toggleBtnEnableReminder = (ToggleButton) rootView.findViewById(R.id.toggleBtnEnableReminder);

		// Puts the inflated layout into edit mode: the delete control and the edit section are
		// shown and the title is set.
		txtViewDeleteBtn.setVisibility(View.VISIBLE);
		layoutForEditReminder.setVisibility(View.VISIBLE);
		txtViewTitle.setText("EDIT REMINDER");

	}

	public void closeKeyboard(Context c, IBinder windowToken) {
		InputMethodManager mgr = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(windowToken, 0);
	}

	@Override
	public void onClick(View v) {

		if (v == layoutName) {

			vitaminNameFragment();
		}

		else if (v == layoutReminder) {

			vitaminReminderFragment();
		}

		else if (v == txtViewCancelBtn) {

			// Leaves without saving; nothing on the reminder or its alarms has changed at this
			// point.
			fragmentManager.popBackStack();
		}

		else if (v == txtViewSaveBtn) {

			String reminder_productIds = "";
			String reminder_timings = "";
			String reminder_productTypes = "";

			StringBuilder reminderTimings = new StringBuilder();
			// Joins every time row with a comma, cuts the last 9 characters (the last row's
			// 8-character text and its comma), then the final comma. Rows 08:00 AM and 09:30 PM
			// followed by the last row give 08:00 AM,09:30 PM. With one row or none the string
			// stays empty and the select-time message appears.
			if (mReminderTimerModalList.size() > 1) {
				for (int i = 0; i < mReminderTimerModalList.size(); i++) {

					reminderTimings.append(mReminderTimerModalList.get(i).getTime() + ",");
				}
				reminderTimings.replace(reminderTimings.length() - 9, reminderTimings.length(), "");
				reminder_timings = reminderTimings.substring(0, reminderTimings.length() - 1);
			}

			if (mProductModalDataList.size() > 1) {

				StringBuilder reminderProductIds = new StringBuilder();

				for (int i = 0; i < mProductModalDataList.size(); i++) {

					reminderProductIds.append(mProductModalDataList.get(i).getProductId() + ",");

				}
				// Cuts the last 5 characters, taken as the last row's id and its comma, then the
				// final comma; types are cut the same way. With fewer than two product rows, ids
				// and types stay empty.
				reminderProductIds.replace(reminderProductIds.length() - 5, reminderProductIds.length(), "");
				reminder_productIds = reminderProductIds.substring(0, reminderProductIds.length() - 1);
				
				
				StringBuilder reminderProductTypes = new StringBuilder();
				
				for (int i = 0; i < mProductModalDataList.size(); i++) {
					
					reminderProductTypes.append(mProductModalDataList.get(i).getProduct_type() + ",");
					
				}
				reminderProductTypes.replace(reminderProductTypes.length() - 5, reminderProductTypes.length(), "");
				reminder_productTypes = reminderProductTypes.substring(0, reminderProductTypes.length() - 1);

			}

			// Checks name, then days, then times. Each failure shows a dialog with result 0, which
			// leaves this screen open. The update starts only with a non-empty time list and at
			// least one product row.
			if (vitaminName.trim().length() > 0) {
				mVitaminReminderData.setName(vitaminName);

				if (txtViewReminder.getText().toString().trim().length() > 0) {
					if (txtViewReminder.getText().toString().trim().equalsIgnoreCase("Everyday")) {
						mVitaminReminderData.setSchedule("Mon,Tue,Wed,Thu,Fri,Sat,Sun");
					}
					else
					{
					mVitaminReminderData.setSchedule(txtViewReminder.getText().toString().trim());
					}
					
					if (!reminder_timings.equalsIgnoreCase("")) {

						if (mProductModalDataList.size() > 0) {
							mVitaminReminderData.setTime(reminder_timings);
							mVitaminReminderData.setProduct_id(reminder_productIds);
							mVitaminReminderData.setProductType(reminder_productTypes);
							// The task reads the name, schedule, times and products set on
							// mVitaminReminderData just above, so they must be set before execute.
							new UpdateReminderData().execute();

						}

					} else {
						showDataSavingDialog("Plesae select time.", "0");
					}

				} else {
					showDataSavingDialog("Plesae select days", "0");
				}
			} else {
				showDataSavingDialog("Plesae enter name", "0");
			}

		}

		else if (v == txtViewDeleteBtn) {

			// Alarms must be cancelled while the time rows still hold their ids. The database rows
			// are removed afterwards. Rows removed earlier on this screen still have their alarms.
			mReminderTimerModalList.addAll(0, mReminderTimerChangeList);
			cancelAllAlarm();

			// Removes the alarm rows, then each shown product's row, then the reminder row, before
			// returning to the previous screen.
			mDataHandler.deleteAlarmData(reminderId);
			for (int i = 0; i < mProductModalDataList.size(); i++) {
				mDataHandler.deleteProductData(mProductModalDataList.get(i).getProductId(), reminderId);
			}
			mDataHandler.deleterReminderData(reminderId);

			fragmentManager.popBackStack();

		}

	}

	private void showProgressDialog() {

		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setMessage("Saving data.");
		// Not cancelable, so it stays until onPostExecute dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setTitle("Saving reminder");
		mProgressDialog.show();
	}

	/**
	 * Re-measures the product list so its height follows the current row count.
	 */
	public void setHeightOfProductListView() {

		getTotalHeightofListView(listViewProducts);
	}

	/**
	 * Re-measures the time list after rows are added or removed.
	 */
	public void setHeightOfTimeListView() {

		getTotalHeightofListView(listViewTime);
	}

	/**
	 * One-button message. With result 1, OK also pops this screen; with 0 or any other value it
	 * only closes the dialog.
	 */
	private void showDataSavingDialog(String message, final String result) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.cancel();

				if (!result.equalsIgnoreCase("0")) {
					if (result.equalsIgnoreCase("1")) {
						fragmentManager.popBackStack();
					}
				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Schedules one alarm for each time of the given day and stores an alarm row for each. The
	 * date starts at the current day and minute, moves forward to the day's position, then takes
	 * each time's hour, minute and AM/PM. AlarmReceiver.nextWeeklyAlarmTime gives the trigger in
	 * milliseconds. A fresh id from getUniqueAlarmID becomes the PendingIntent request code and
	 * the stored alarm id, so the cancel loops can rebuild the same PendingIntent.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@SuppressLint("NewApi")
	private void setAlarm(DaysModelClass daysClass, String remId) {

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd hh:mm aa");

		Calendar calendar = Calendar.getInstance();
		GregorianCalendar date = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
				, calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE));

		SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");

		System.out.println("Before Setting Alarm : " + sdf1.format(date.getTime()));
		// advance to the next date falling on the requested weekday
		while (date.get(Calendar.DAY_OF_WEEK) != daysClass.getPosition()) {
			// Starting on a Wednesday (4) for Mon (2), five days are added: Thu 5, Fri 6, Sat 7,
			// Sun 1, Mon 2. On a matching day none are added.
			date.add(Calendar.DAY_OF_MONTH, 1);
			System.out.println("Before Setting Alarm In While Loop: " + sdf1.format(date.getTime()));
		}

		for (int i = 0; i < daysClass.getTimeModelClasses().size(); i++) {

			date.set(Calendar.HOUR, daysClass.getTimeModelClasses().get(i).getHour());
			date.set(Calendar.MINUTE, daysClass.getTimeModelClasses().get(i).getMinute());
			if (daysClass.getTimeModelClasses().get(i).getAmpm().equalsIgnoreCase("am")) {
				// Together with the 12-hour HOUR field this gives the full time of day.
				date.set(Calendar.AM_PM, Calendar.AM);
			} else {
				date.set(Calendar.AM_PM, Calendar.PM);
			}

			daysClass.getTimeModelClasses().get(i).setAlarmTime(AlarmReceiver.nextWeeklyAlarmTime(date));
			daysClass.getTimeModelClasses().get(i).setUinqueID(getUniqueAlarmID());
			Log.i(EditReminderFragment.class.getSimpleName(), "Setting Alarm Time : " + sdf1.format(daysClass.getTimeModelClasses().get(i).getAlarmTime()) + " Alarm ID : "
					+ daysClass.getTimeModelClasses().get(i).getUinqueID());

			// Cancels must repeat this action and the receiver class, because PendingIntent
			// matching compares those and the request code but ignores extras.
			Intent intentsOpen = new Intent(getActivity(), AlarmReceiver.class);
			intentsOpen.setAction("com.bari.alarm.ACTION");

			intentsOpen.putExtra("reminderId", remId);
			intentsOpen.putExtra("reminderType", "");
			intentsOpen.putExtra("reminderName", mVitaminReminderData.getName());

			intentsOpen.putExtra("uniqueId", daysClass.getTimeModelClasses().get(i).getUinqueID());
			intentsOpen.putExtra("reminderTime", "" + daysClass.getTimeModelClasses().get(i).getCompleteTime());
			intentsOpen.putExtra("reminderTimeMili", "" + daysClass.getTimeModelClasses().get(i).getAlarmTime());

			// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
			// request code.
			pendingIntent = PendingIntent.getBroadcast(getActivity(), daysClass.getTimeModelClasses().get(i).getUinqueID(), intentsOpen, PendingIntent.FLAG_UPDATE_CURRENT);

			// From KitKat on, set may be deferred and batched by the system, so setExact keeps the
			// reminder on time there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, daysClass.getTimeModelClasses().get(i).getAlarmTime(), pendingIntent);
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, daysClass.getTimeModelClasses().get(i).getAlarmTime(), pendingIntent);

			}
		}

		if (daysClass.getTimeModelClasses().size() > 0) {

			for (int i = 0; i < daysClass.getTimeModelClasses().size(); i++) {

				AlarmDataModal alarmDataModal = new AlarmDataModal();
				alarmDataModal.setRem_Id(remId);

				alarmDataModal.setAlarmId(String.valueOf(daysClass.getTimeModelClasses().get(i).getUinqueID()));
				// Stored as hh:mm aa text, the same text onCreateView groups time rows by.
				alarmDataModal.setAlarmTime(sdf2.format(new Date(daysClass.getTimeModelClasses().get(i).getAlarmTime())));

				mAlarmDataModalList.add(alarmDataModal);
				mDataHandler.insertAlarmsData(alarmDataModal);
			}

		} else {
			// With no times, the day gets no alarms and no rows; only the message is shown.
			showDataSavingDialog("Please select time.", "0");
		}

	}

	/**
	 * Draws from 1 to 29999: nextInt(29999) gives 0 to 29998, plus 1. That upper bound matches the
	 * 29999 limit in cancelAllAlarm. With a null or empty id list, the first draw is returned
	 * unchecked.
	 */
	private int getUniqueAlarmID() {

		int uinqueCode = 0;
		Random rand = new Random();
		int maxNumber = 30000;
		int minNumber = 1;
		uinqueCode = rand.nextInt(maxNumber - minNumber) + minNumber;

		boolean isNewID = false;
		ArrayList<Integer> allAlarmIDList = mDataHandler.getAllAlarmsID();
		if (allAlarmIDList != null && allAlarmIDList.size() > 0) {

			// draw again until the id is not used by any stored alarm
			while (!isNewID) {
				boolean isSame = allAlarmIDList.contains(uinqueCode);
				if (isSame) {
					uinqueCode = rand.nextInt(maxNumber - minNumber) + minNumber;
					isNewID = false;
				} else {
					isNewID = true;
				}
			}
		}

		return uinqueCode;
	}

	/**
	 * Saves the edit off the UI thread, between the progress dialog and the result dialog.
	 * doInBackground runs in a fixed order: product rows, alarm cancels, alarm row delete, product
	 * names, new alarms, then the reminder row. Alarms are cancelled before the rows are deleted,
	 * while the time rows still hold their ids.
	 */
	private class UpdateReminderData extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgressDialog();

		}

		@Override
		protected Object doInBackground(Object... paramns) {

			ArrayList<DaysModelClass> mDaysModelClass = new ArrayList<DaysModelClass>();

			if (mVitaminReminderData.getProduct_id() != null) {
				// Product rows are rewritten from the list shown, a single product included.
				mDataHandler.deleteProductByReminderId(reminderId);

				mDataHandler.insertProductData(mProductModalDataList);

			}

			// Delete Notification + Alarms

			cancelAllAlarm();
			// Each id of these rows is cancelled by rebuilding a PendingIntent with the same
			// action, receiver and request code, and its alarm row is deleted by id and time.
			for (int i = 0; i < mReminderTimerChangeList.size(); i++) {
				String[] timeId = mReminderTimerChangeList.get(i).getTimeId().split(",");
				String[] reminderTime = mReminderTimerChangeList.get(i).getTime().split(",");
				for (String aTimeId : timeId) {

					Intent intent = new Intent(getActivity(), AlarmReceiver.class);
					intent.setAction("com.bari.alarm.ACTION");

					intent.putExtra("reminderName", mVitaminReminderData.getName());
					if (reminderTime.length > 0) {
						intent.putExtra("reminderTime", reminderTime[0]);

					}

					Log.i(EditReminderFragment.class.getSimpleName(), "Cancel Alarm IDS : " + aTimeId);
					PendingIntent sender = PendingIntent.getBroadcast(getActivity(), Integer.parseInt(aTimeId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
					alarmManager = (AlarmManager) getActivity().getSystemService(ALARM_SERVICE);
					alarmManager.cancel(sender);
					mDataHandler.deleteAlarmDataByAlramId(aTimeId, mReminderTimerChangeList.get(i).getTime());

				}
			}

			// Clears any alarm rows left for the reminder, so setAlarm inserts the complete new
			// set.
			mDataHandler.deleteAlarmData(reminderId);

			String product_names;
			// Builds the products text for the reminder. Several ids are looked up one by one and
			// their names joined with commas; a single id is looked up alone.
			if (mVitaminReminderData.getProduct_id() != null) {
				if (mVitaminReminderData.getProduct_id().trim().length() > 0) {

					if (mVitaminReminderData.getProduct_id().trim().contains(",")) {

						String[] product_id = mVitaminReminderData.getProduct_id().split(",");
						StringBuilder productNames = new StringBuilder();
						for (String aProduct_id : product_id) {
							productNames.append(mDataHandler.getSelectedProductDataNew(aProduct_id, reminderId).getProductName() + ",");
						}
						product_names = productNames.substring(0, productNames.length() - 1);
					} else {
						mProductModalData = mDataHandler.getSelectedProductDataNew(mVitaminReminderData.getProduct_id(), reminderId);
						product_names = mProductModalData.getProductName();
					}
					mVitaminReminderData.setProducts(product_names);

				}

			}

			if (mVitaminReminderData.getSchedule() != null) {
				if (mVitaminReminderData.getSchedule().trim().length() > 0) {

					// Builds one DaysModelClass per scheduled day. When the time text is
					// non-empty, a new time list is made for every day, because setAlarm writes an
					// alarm time and id into each TimeModelClass; shared objects would be
					// overwritten by the next day.
					String[] daysArr = mVitaminReminderData.getSchedule().split(",");

					for (String aDaysArr : daysArr) {
						String day = aDaysArr + "";

						daysModelClass = new DaysModelClass();
						daysModelClass.setAlaramOn(true);
						daysModelClass.setDay(day);

						if (mVitaminReminderData.getTime() != null) {

							if (mVitaminReminderData.getTime().trim().length() > 0) {

								mTimeModelClass = new ArrayList<TimeModelClass>();
								String[] timeArr = mVitaminReminderData.getTime().split(",");
								for (String aTimeArr : timeArr) {
									timeModelClass = new TimeModelClass();
									timeModelClass.setTime(aTimeArr);
									timeModelClass.setCompleteTime(aTimeArr);
									mTimeModelClass.add(timeModelClass);
								}
							}

						}
						daysModelClass.setTimeModelClasses(mTimeModelClass);

						// Calendar.DAY_OF_WEEK values, Sunday = 1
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
					// Fetched here because setAlarm uses the field without fetching it.
					alarmManager = (AlarmManager) getActivity().getSystemService(ALARM_SERVICE);

					for (int i = 0; i < mDaysModelClass.size(); i++) {
						setAlarm(mDaysModelClass.get(i), reminderId);
					}

				}
			}

			// The reminder row is written last, with the new name, schedule, times, product ids,
			// types and names.
			mDataHandler.updateReminderData(mVitaminReminderData);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			// Result 1, so pressing OK also closes this screen.
			showDataSavingDialog("Reminder Updated.", "1");

		}
	}

	@Override
	public void onResume() {

		super.onResume();

		// Takes the name back from vitaminName when it is set. Otherwise it copies the shown name
		// into it, and Save reads it.
		closeKeyboard(getActivity(), txtViewVitaminName.getApplicationWindowToken());
		if (vitaminName != null && !vitaminName.equalsIgnoreCase("")) {

			txtViewVitaminName.setText(vitaminName);
		}

		else {
			vitaminName = txtViewVitaminName.getText().toString().trim();
		}

		// Shows a seven-entry schedule as Everyday; a null or empty value is shown as it is.
		if (reminder != null && !reminder.equalsIgnoreCase("")) {

			String[] remDays = reminder.split(",");

			if (remDays.length == 7) {
				txtViewReminder.setText("Everyday");
			} else {
				txtViewReminder.setText(reminder);
			}
		}
		else
		{
			txtViewReminder.setText(reminder);
		}

		// Rebuilds the shown products from the snapshot with a new adapter, then re-measures the
		// list.
		mProductModalDataList.clear();
		mProductModalDataList.addAll(mProductModalDataChangeList);
		mProductAdapter = new ReminderProductAdapter(getActivity(), EditReminderFragment.this, mProductModalDataList);
		listViewProducts.setAdapter(mProductAdapter);
		getTotalHeightofListView(listViewProducts);

	}

	private void vitaminNameFragment() {

		Fragment fragment = new VitaminNameFragment();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		// The transaction is on the back stack, so popping returns here and onCreateView reuses
		// the cached view.
		fragmentTransaction.replace(R.id.layoutFragments, fragment);
		fragmentTransaction.commit();
	}

	private void vitaminReminderFragment() {

		VitaminReminderFragment fragment = new VitaminReminderFragment();
		// Passes the shown day text, which may be Everyday rather than a day list.
		fragment.ids = txtViewReminder.getText().toString().trim();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.layoutFragments, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * Opens a 12-hour time picker set to the current time. A picked time is added as a row unless
	 * a row with the same text, ignoring case, already exists.
	 */
	public void showStartTimePickerDialog() {

		final Calendar c = Calendar.getInstance();
		startHours = c.get(Calendar.HOUR_OF_DAY);
		startMinutes = c.get(Calendar.MINUTE);

		TimePickerDialog mStartTimePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			private String formattedTime;

			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				startHours = hourOfDay;
				startMinutes = minute;

				boolean isListed = false;
				view.setEnabled(false);

				try {
					SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
					SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
					// The hour and minute are joined unpadded and parsed, then shown as 12-hour
					// text: 14 and 5 give 14:5, read as 14:05 and shown as 02:05 PM.
					Date _24HourDt = _24HourSDF.parse(startHours + ":" + startMinutes);
					System.out.println(_12HourSDF.format(_24HourDt));
					formattedTime = _12HourSDF.format(_24HourDt);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// isListed is set when the picked time is already in the list
				for (int i = 0; i < mReminderTimerModalList.size(); i++) {

					if (mReminderTimerModalList.get(i).getTime().equalsIgnoreCase(formattedTime)) {
						isListed = true;
						break;
					}
				}

				if (!isListed) {
					// The millisecond time id is far above 29999, so cancelAllAlarm skips this
					// row; no alarm has that id.
					long time = System.currentTimeMillis();
					String s = String.valueOf(time);
					mReminderTimerModalList.add(mReminderTimerModalList.size() - 1, new ReminderTimerModal(s, formattedTime, "minus"));
					mRemindTimerAdapter.notifyDataSetChanged();
				}
				getTotalHeightofListView(listViewTime);

			}

		}, startHours, startMinutes, false);
		mStartTimePickerDialog.setTitle("Set Start Time");
		mStartTimePickerDialog.show();
	}

	/**
	 * Gives the list the summed height of all its rows plus the dividers between them, so every
	 * row is laid out at once. Each row comes from getView and is measured unconstrained. Three
	 * rows of 48 px with a 2 px divider give 144 + 2 * 2 = 148.
	 */
	private void getTotalHeightofListView(ListView listView) {

		ListAdapter mAdapter = listView.getAdapter();

		int totalHeight = 0;

		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);

			mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			totalHeight += mView.getMeasuredHeight();

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Cancels the alarms of every time row except the last and deletes their alarm rows. Each
	 * row's time id is split on commas, one id per day alarm. The intent repeats setAlarm's action
	 * and receiver, and with the id as request code the rebuilt PendingIntent matches the
	 * scheduled one.
	 */
	private void cancelAllAlarm() {

		for (int i = 0; i < mReminderTimerModalList.size()-1; i++) {
			
			String[] timeId = mReminderTimerModalList.get(i).getTimeId().split(",");
			String[] reminderTime = mReminderTimerModalList.get(i).getTime().split(",");

			for (String aTimeId : timeId) {

				Intent intent = new Intent(getActivity(), AlarmReceiver.class);
				intent.setAction("com.bari.alarm.ACTION");

				intent.putExtra("reminderName", mVitaminReminderData.getName());
				if (reminderTime.length > 0) {
					intent.putExtra("reminderTime", reminderTime[0]);

				}
				
				// only ids in the alarm id range belong to scheduled alarms
				if(Double.parseDouble(aTimeId)<=29999)
				{
				// Ids above 29999, such as millisecond ids, never reach here; reading them with
				// Double.parseDouble avoids the NumberFormatException Integer.parseInt would throw
				// for values beyond int.
				PendingIntent sender = PendingIntent.getBroadcast(getActivity(), Integer.parseInt(aTimeId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager = (AlarmManager) getActivity().getSystemService(ALARM_SERVICE);
				alarmManager.cancel(sender);
				// The alarm row is matched by its id together with the row's time text.
				mDataHandler.deleteAlarmDataByAlramId(aTimeId, mReminderTimerModalList.get(i).getTime());
				}

			}
		}
	}
}
