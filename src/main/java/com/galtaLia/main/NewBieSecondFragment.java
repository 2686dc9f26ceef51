package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.receiver.TodoAlarmReceiver;
import com.jalvorio.solution.activity.delegates.ItemSelector;
import com.galtaLia.objModel.NewbieTaskBean;
import com.galtaLia.objModel.TodoReminderData;
import com.galtaLia.util.AppUtility;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class NewBieSecondFragment extends Fragment{

	public String newTodoTitle = "";
	/**
	 * Shared by all four picker methods. Each method sets these before building its dialog,
	 * because a dialog needs a 0-based month while each onDateSet leaves a 1-based month here.
	 */
	private int startDay, startMonth, startYear;
	private Context context,mContext;
	private TextView ToDoTextView;
	private ImageView closeBtn,tickBtn;
	/**
	 * The picked due day at 12:00 local time. It is null until a date is picked or an edited
	 * record is loaded, and the tick button will not save while it is null.
	 */
	private Date selectedDueDate;
	private long dueDateMillis;
	private RelativeLayout DueDateLL,EarlyReminderLL;
	private TextView mEarlyReminderTextView,mDueDateTextView;
	private String currentDueDate = "";
	private String earlyDueDate = "";
	/**
	 * The display text last picked for each date. onResume writes it back into the views, so a
	 * picked date survives the view being rebuilt.
	 */
	private String formattedDueDate = "";
	private String formattedEarlyReminderDate = "";
	private Activity mCurrentActivity;
	private ProgressDialog mProgressDialog;
	private FragmentManager mFragmentManager;
	/**
	 * Set by the caller. "edit" updates the record whose id is selected_id, and any other
	 * non-empty value inserts a new record. An empty or null value saves nothing, yet the success
	 * dialog still appears.
	 */
	public String operationType = "add";
	public String selected_id = "";
	public NewbieTaskBean selectedNewBietaskBean;
	private DatabaseHandler mDataHandler;
	private ItemSelector menuClick;
	/**
	 * Despite the name, this holds the due alarm's request code as text, in the range 1 to 98.
	 * setDueDateAlarm writes it and the save task stores it with the to-do.
	 */
	private String selected_dueDate;
	/**
	 * The early alarm's request code as text, in the range 99 to 800, written by
	 * setEarlyReminderAlarm.
	 */
	private String selected_earlyRemDate;
	/**
	 * Written by both setfinalDueDateAlarm and setFinalEarlyRemAlarm in turn. A month token that
	 * matches no abbreviation leaves whatever value the field already held.
	 */
	int dueMonth;
	int dueMonthReminder;
	/**
	 * Both flags are set by the tick button just before the save task starts. The matching alarm
	 * is handed to AlarmManager only when its flag is true.
	 */
	boolean  isEarlyAlarm = false;
	boolean  isDueDateAlarm = false;
	Date earlyRemDate;
	public String fromScreen = "";
	public String from = "";
	/**
	 * Tells the OK listener of the current dialog what to do: "0" only closes the dialog, while
	 * "1" also leaves the screen.
	 */
	String result;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.newbie_second, container, false);

		// Must run before the listeners below, because they are attached to the views this call
		// looks up.
		initializeGUI(rootView);

		// Read only by the picker and dialog methods, which all run after a tap, so it is set by
		// then.
		context = getActivity();

		DueDateLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				RelativeLayout mLayout = (RelativeLayout)v;
				TextView textView = (TextView)mLayout.findViewById(R.id.newbie_Duedate_textView);
				// If a date is shown, the picker opens on that date; if not, it opens on today.
				if(textView.getText().toString().trim().length() > 0){
					// The shown text is "dd MMM, yyyy", so splitting on spaces turns "07 Mar,
					// 2025" into "07", "Mar," and "2025". The month token keeps its comma.
					String[] arr = textView.getText().toString().trim().split(" ");
					arr[1] = englishMonth(arr[1]);
					// Calendar months are 0-based (Jan = 0). The month, shown in the device's
					// language, is matched by its English abbreviation; any other token leaves
					// month at 0.
					int month = 0;       
					if(arr[1].equalsIgnoreCase("Jan,")){
						month = 0;  
					}else if(arr[1].equalsIgnoreCase("Feb,")){
						month = 1;  
					}else if(arr[1].equalsIgnoreCase("Mar,")){
						month = 2;  
					}else if(arr[1].equalsIgnoreCase("Apr,")){
						month = 3;  
					}else if(arr[1].equalsIgnoreCase("May,")){
						month = 4;  
					}else if(arr[1].equalsIgnoreCase("Jun,")){
						month = 5;  
					}else if(arr[1].equalsIgnoreCase("Jul,")){
						month = 6;  
					}else if(arr[1].equalsIgnoreCase("Aug,")){
						month = 7;  
					}else if(arr[1].equalsIgnoreCase("Sep,")){
						month = 8;  
					}else if(arr[1].equalsIgnoreCase("Oct,")){
						month = 9;  
					}else if(arr[1].equalsIgnoreCase("Nov,")){
						month = 10;  
					}else if(arr[1].equalsIgnoreCase("Dec,")){
						month = 11;  
					}
					// Tracing "07 Mar, 2025": the picker opens at day 7, month 2, year 2025.
					showDueDatePickerDialogAfter(Integer.parseInt(arr[0]), month , Integer.parseInt(arr[2]));
				}else{
					showDueDatePickerDialog();
				}
			}
		});

		EarlyReminderLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				RelativeLayout mLayout = (RelativeLayout)v;
				TextView mTextView = (TextView)mLayout.findViewById(R.id.newbie_Date_earlyReminder_TextView);

				// Parses the reminder row the same way as the due-date row. For example, a token
				// "Sep," gives month 8.
				if(mTextView.getText().toString().trim().length() > 0){
					String[] arr = mTextView.getText().toString().trim().split(" ");
					arr[1] = englishMonth(arr[1]);
					int month = 0;       
					if(arr[1].equalsIgnoreCase("Jan,")){
						month = 0;  
					}else if(arr[1].equalsIgnoreCase("Feb,")){
						month = 1;  
					}else if(arr[1].equalsIgnoreCase("Mar,")){
						month = 2;  
					}else if(arr[1].equalsIgnoreCase("Apr,")){
						month = 3;  
					}else if(arr[1].equalsIgnoreCase("May,")){
						month = 4;  
					}else if(arr[1].equalsIgnoreCase("Jun,")){
						month = 5;  
					}else if(arr[1].equalsIgnoreCase("Jul,")){
						month = 6;  
					}else if(arr[1].equalsIgnoreCase("Aug,")){
						month = 7;  
					}else if(arr[1].equalsIgnoreCase("Sep,")){
						month = 8;  
					}else if(arr[1].equalsIgnoreCase("Oct,")){
						month = 9;  
					}else if(arr[1].equalsIgnoreCase("Nov,")){
						month = 10;  
					}else if(arr[1].equalsIgnoreCase("Dec,")){
						month = 11;  
					}

					showEarlyReminderDatePickerDialogAfter(Integer.parseInt(arr[0]), month , Integer.parseInt(arr[2]));
				}else{
					showEarlyReminderDatePickerDialog();
				}
			}
		});

		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If fromScreen is empty, or holds any value other than the two below, the close
				// button does nothing.
				if(!fromScreen.equalsIgnoreCase("")){
					if(fromScreen.equalsIgnoreCase("todoList")){
						((JournalActivity)getActivity()).popTwoFragments();
					}else if(fromScreen.equalsIgnoreCase("customTodo")){
						((JournalActivity)getActivity()).popThreeFragments();
					}
				}
			}
		});

		tickBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hide soft keyboard, if visible
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

				// An empty title goes to the "0" dialog, which only closes.
				if(ToDoTextView.getText().toString().trim().length() > 0){

					// The checks run in this order, so the first missing item decides the message.
					// A reminder on the same day as the due date passes: both Dates sit at
					// 12:00:00.000, and after() is false for equal times.
					if(selectedDueDate == null && earlyRemDate == null){
						AppUtility.showDoalogPopUp(getActivity(), "Please enter the due date and reminder date.");
					}
					else if(selectedDueDate == null){
						AppUtility.showDoalogPopUp(getActivity(), "Please enter the due date.");
					}
					else if(earlyRemDate == null){
						AppUtility.showDoalogPopUp(getActivity(), "Please enter the reminder date.");
					}else if(earlyRemDate.after(selectedDueDate)){
						AppUtility.showDoalogPopUp(getActivity(), "Due date must be greater than reminder date.");
					}else{
						Calendar cal = Calendar.getInstance();

						// A due moment still ahead always gets an alarm. Otherwise the whole dates
						// are compared, so a due date of today or earlier gets none. For example,
						// now on the 15th at 14:00 and due on the 15th at 12:00 gives equal dates
						// and no alarm.
						if(cal.getTime().after(selectedDueDate)){
							SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
							String formattedCurrDate = df.format(cal.getTime());
							String formattedDueDate = df.format(selectedDueDate);

							if(Integer.parseInt(formattedCurrDate) == Integer.parseInt(formattedDueDate)){
								isDueDateAlarm = false;
							}else if(Integer.parseInt(formattedCurrDate) > Integer.parseInt(formattedDueDate)){
								isDueDateAlarm = false;
							}else{
								isDueDateAlarm = true;
							}
						}else{
							isDueDateAlarm = true;
						}

						// Same rule as the due date: a reminder moment already passed, e.g. noon
						// today when it is 14:00, gets no alarm.
						if(cal.getTime().after(earlyRemDate)){
							SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
							String formattedCurrDate = df.format(cal.getTime());
							String formattedEarlyDate = df.format(earlyRemDate);

							if(Integer.parseInt(formattedCurrDate) == Integer.parseInt(formattedEarlyDate)){
								isEarlyAlarm = false;
							}else if(Integer.parseInt(formattedCurrDate) > Integer.parseInt(formattedEarlyDate)){
								isEarlyAlarm = false;
							}else{
								isEarlyAlarm = true;
							}
						}else{
							isEarlyAlarm = true;
						}

						// The flags set above must be in place before execute, because
						// doInBackground reads them through the alarm methods.
						new SaveTodoReminderData().execute();
					}
				}else{
					showDataSavingDialog("Please select To-do title", "0");
				}
			}
		});
		return rootView;
	}

	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showDueDatePickerDialogAfter(int day, int month, int year){
		final Calendar c = Calendar.getInstance();
		startYear = year;
		startMonth = month;
		startDay = day;
		// Midnight today becomes the picker's minimum, so today can still be picked but earlier
		// days cannot.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		DatePickerDialog mDueDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				startDay = dayOfMonth;
				startMonth = monthOfYear + 1;
				startYear = year;
				String start_month = String.format("%02d", startMonth);
				String start_day = String.format("%02d", startDay);
				// For example, picking 7 March 2025 (monthOfYear 2, plus 1) builds "07-03-2025
				// 12:00:00".
				String startDate = start_day+"-"+start_month+"-"+startYear+" 12:00:00";
				// This pattern covers only the date. parse(String) stops after the year and
				// ignores the rest of the text, giving midnight, which the next lines move to
				// 12:00.
				SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
				try{
					selectedDueDate = df.parse(startDate);
					Calendar dueCal = Calendar.getInstance();
					dueCal.setTime(selectedDueDate);
					dueCal.set(Calendar.HOUR_OF_DAY, 12);
					dueCal.set(Calendar.MINUTE, 0);
					dueCal.set(Calendar.SECOND, 0);
					selectedDueDate = dueCal.getTime();
					dueDateMillis = selectedDueDate.getTime();
					// Builds the display form, such as "07 Mar, 2025". The month name follows the
					// default locale, which is why englishMonth is needed when this text is read
					// back.
					SimpleDateFormat neededDf = new SimpleDateFormat("dd MMM, yyyy");
					formattedDueDate = neededDf.format(selectedDueDate);
					// The save task parses this view text, not selectedDueDate, for the alarm and
					// stores it in the record.
					mDueDateTextView.setText(formattedDueDate);
				}catch(ParseException e){
					e.printStackTrace();
				}
			}
		}, startYear, startMonth, startDay);

		mDueDatePickerDialog.setTitle("Set Due Date");
		mDueDatePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
		mDueDatePickerDialog.show();
	}

	@SuppressLint("NewApi")@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showEarlyReminderDatePickerDialogAfter(int day, int month, int year){
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		final Calendar c1 = Calendar.getInstance();
		c1.set(Calendar.HOUR_OF_DAY, 12);
		c1.set(Calendar.MINUTE, 0);
		c1.set(Calendar.SECOND, 0);
		startYear = year;
		startMonth = month;
		startDay = day;
		DatePickerDialog mEarlyDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				startDay = dayOfMonth;
				startMonth = monthOfYear+1;
				startYear = year;
				String start_month = String.format("%02d", startMonth);
				String start_day = String.format("%02d", startDay);
				String startDate = start_day+"-"+start_month+"-"+startYear+" 12:00:00";
				// Unlike the due-date picker, this pattern parses the time too, and HH reads "12"
				// as noon. The hour is still forced to 12 below.
				SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
				try{
					earlyRemDate = df.parse(startDate);
					Calendar dueCal = Calendar.getInstance();
					dueCal.setTime(earlyRemDate);
					dueCal.set(Calendar.HOUR_OF_DAY, 12);
					dueCal.set(Calendar.MINUTE, 0);
					dueCal.set(Calendar.SECOND, 0);

					earlyRemDate = dueCal.getTime();
					SimpleDateFormat neededDf = new SimpleDateFormat("dd MMM, yyyy");
					formattedEarlyReminderDate = neededDf.format(earlyRemDate);
					mEarlyReminderTextView.setText(formattedEarlyReminderDate);
				}catch(ParseException e){
					e.printStackTrace();
				}
			}
		}, startYear, startMonth, startDay);
		mEarlyDatePickerDialog.setTitle("Set Reminder Date");
		mEarlyDatePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
		mEarlyDatePickerDialog.show();
	}

	private void showProgressDialog(){
		// Not cancelable, so the back button cannot dismiss it while the save runs. onPostExecute
		// cancels it.
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("Saving data.");
		mProgressDialog.setCancelable(false);
		mProgressDialog.setTitle("Saving Todo Reminder");
		mProgressDialog.show();
	}

	private void setfinalDueDateAlarm(){

		// Reads the shown due text back into parts. "15 Mar, 2025" splits on the comma into "15
		// Mar" and " 2025", and "15 Mar" splits on the space into day 15 and month "Mar", with no
		// comma here. Tracing it gives day 15, month 2, year 2025.
		String dueDate_d = mDueDateTextView.getText().toString();
		String[] dueDateArr = dueDate_d.split(",");
		String dueDateMonth = dueDateArr[0];
		String dueYear = dueDateArr[1];
		String[] dateMonth = dueDateMonth.split(" ");
		String date = dateMonth[0];
		String monthStr = englishMonth(dateMonth[1]);
		int dueDate = Integer.valueOf(date);
		// The year part keeps the space that followed the comma, so it is trimmed before parsing.
		int dueDateYear = Integer.valueOf(dueYear.trim());


		if(monthStr.equalsIgnoreCase("Jan")){
			dueMonth = 0;
		}else if(monthStr.equalsIgnoreCase("Feb")){
			dueMonth = 1;
		}else if(monthStr.equalsIgnoreCase("Mar")){
			dueMonth = 2;
		}else if(monthStr.equalsIgnoreCase("Apr")){
			dueMonth = 3;
		}else if(monthStr.equalsIgnoreCase("May")){
			dueMonth = 4;
		}else if(monthStr.equalsIgnoreCase("Jun")){
			dueMonth = 5;
		}else if(monthStr.equalsIgnoreCase("Jul")){
			dueMonth = 6;
		}else if(monthStr.equalsIgnoreCase("Aug")){
			dueMonth = 7;
		}else if(monthStr.equalsIgnoreCase("Sep")){
			dueMonth = 8;
		}else if(monthStr.equalsIgnoreCase("Oct")){
			dueMonth = 9;
		}else if(monthStr.equalsIgnoreCase("Nov")){
			dueMonth = 10;
		}else if(monthStr.equalsIgnoreCase("Dec")){
			dueMonth = 11;
		}

		// Both alarms go off at 12:00:00 on their day, the same noon the tick button used to set
		// the alarm flags.
		setDueDateAlarm(dueDate,dueMonth,dueDateYear,12,0,0);
	}

	private void setFinalEarlyRemAlarm(){
		// Uses the same parsing as setfinalDueDateAlarm, applied to the reminder row.
		String dueDate_d = mEarlyReminderTextView.getText().toString();
		String[] dueDateArr = dueDate_d.split(",");
		String dueDateMonth = dueDateArr[0];
		String dueYear = dueDateArr[1];
		String[] dateMonth = dueDateMonth.split(" ");
		String date = dateMonth[0];
		String monthStr = englishMonth(dateMonth[1]);
		int dueDate = Integer.valueOf(date);
		int dueDateYear = Integer.valueOf(dueYear.trim());



		if(monthStr.equalsIgnoreCase("Jan")){
			dueMonth = 0;
		}else if(monthStr.equalsIgnoreCase("Feb")){
			dueMonth = 1;
		}else if(monthStr.equalsIgnoreCase("Mar")){
			dueMonth = 2;
		}else if(monthStr.equalsIgnoreCase("Apr")){
			dueMonth = 3;
		}else if(monthStr.equalsIgnoreCase("May")){
			dueMonth = 4;
		}else if(monthStr.equalsIgnoreCase("Jun")){
			dueMonth = 5;
		}else if(monthStr.equalsIgnoreCase("Jul")){
			dueMonth = 6;
		}else if(monthStr.equalsIgnoreCase("Aug")){
			dueMonth = 7;
		}else if(monthStr.equalsIgnoreCase("Sep")){
			dueMonth = 8;
		}else if(monthStr.equalsIgnoreCase("Oct")){
			dueMonth = 9;
		}else if(monthStr.equalsIgnoreCase("Nov")){
			dueMonth = 10;
		}else if(monthStr.equalsIgnoreCase("Dec")){
			dueMonth = 11;
		}

		setEarlyReminderAlarm(dueDate,dueMonth,dueDateYear,12,0,0);
	}

	/**
	 * Schedules the due-day alarm and records its request code in selected_dueDate. The code is
	 * recorded even when isDueDateAlarm is false and nothing is scheduled.
	 */
	private void setDueDateAlarm(int date,int month,int year,int hour,int minute,int second) {

		// Starts from the current moment, so the millisecond field keeps its current value while
		// the other fields are replaced.
		Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		cal.set(Calendar.DATE, date);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);

		int min = 1;
		int max = 98;

		//Generate random int value from 1 to 98
		Random rand = new Random();
		// nextInt(98) returns 0 to 97, and adding 1 gives 1 to 98.
		int randomNum = rand.nextInt((max - min) + 1) + min;
		// A code another to-do holds would replace that to-do's alarm, so the next free one is taken.
		for(int i = min; i < max && isAlarmIdUsed(randomNum); i++){
			// Steps up by one and wraps 98 back to 1. With at most 97 steps, each of the 98 codes
			// is checked once; if every code is taken, the last one tried is kept.
			randomNum = randomNum == max ? min : randomNum + 1;
		}

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// The receiver gets the message text and the code. Extras are ignored when PendingIntents
		// are matched, so only the request code tells two to-dos' alarms apart.
		String msg = "Reminder: " + ToDoTextView.getText().toString() + " due today.";
		Intent intent = new Intent(getActivity(), TodoAlarmReceiver.class);
		intent.putExtra("dueDateName", msg);
		intent.putExtra("todoDueDateAlarmId", randomNum);

		if(isDueDateAlarm){
			PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), randomNum, intent, 0);
			// RTC_WAKEUP wakes the device at the wall-clock time held in cal.
			am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),pendingIntent);
		}else{
			PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), -1, intent, 0);
		}

		selected_dueDate = ""+randomNum;
	}

	/**
	 * Works like setDueDateAlarm but draws codes from 99 to 800. That range does not overlap the
	 * due alarm's 1 to 98, so one to-do's two alarms never share a code.
	 */
	private void setEarlyReminderAlarm(int date,int month,int year, int hour,int minute,int second) {

		Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		cal.set(Calendar.DATE, date);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);


		int min = 99;
		int max = 800;

		//Generate random int value from 99 to 800
		Random rand = new Random();
		// nextInt(702) plus 99 gives 99 to 800. The loop below checks each of the 702 codes at
		// most once, wrapping 800 back to 99.
		int randomNum = rand.nextInt((max - min) + 1) + min;
		for(int i = min; i < max && isAlarmIdUsed(randomNum); i++){
			randomNum = randomNum == max ? min : randomNum + 1;
		}

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(getActivity(), TodoAlarmReceiver.class);
		String msg = "Reminder: " + ToDoTextView.getText().toString() + " due soon.";
		intent.putExtra("dueDateName", msg);
		intent.putExtra("todoEarlyAlarmId", randomNum);

		if(isEarlyAlarm){
			PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), randomNum, intent, 0);
			am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),pendingIntent);
		}else{
			PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), -1, intent, 0);
		}

		selected_earlyRemDate = ""+randomNum;
	}

	/** Whether a stored to-do holds this request code for one of its alarms. */
	private boolean isAlarmIdUsed(int requestCode){
		// Calls getTodoReminderData on every probe step of the loops above. The ids are compared
		// as text, so code 7 matches a stored "7", and a null id never matches.
		for(TodoReminderData todo : mDataHandler.getTodoReminderData()){
			if((""+requestCode).equals(todo.getDueDateAlarmId()) || (""+requestCode).equals(todo.getEarlyRemAlarmId())){
				return true;
			}
		}
		return false;
	}

	/**
	 * The English abbreviation, as the month checks expect, of a month token that the device's
	 * language wrote in a shown date; a trailing comma is kept. Any other token stays as it is.
	 */
	private static String englishMonth(String token){
		// Index i means the same month in both arrays. The position found in the default-locale
		// names therefore picks the English name, and the loop stops at 12 entries.
		String[] shown = new DateFormatSymbols().getShortMonths();
		for(int i = 0; i < 12; i++){
			if(token.equalsIgnoreCase(shown[i]) || token.equalsIgnoreCase(shown[i] + ",")){
				return new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[i] + (token.endsWith(",") ? "," : "");
			}
		}
		return token;
	}

	/**
	 * onPreExecute shows the progress dialog. doInBackground cancels the old alarms when editing,
	 * schedules the new ones and writes the record. onPostExecute closes the progress dialog and
	 * shows the success dialog.
	 */
	private class SaveTodoReminderData extends AsyncTask<Object , Object , Object>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Object doInBackground(Object... objects) {

			// An edited to-do's stored record still holds its old alarm ids. Those alarms are
			// cancelled first, because the new ones may draw the same request codes.
			if(operationType != null && operationType.equalsIgnoreCase("edit")){
				TodoReminderData mOldTodoReminderData = mDataHandler.getTodoReminderDataWithId(selected_id);

				if(mOldTodoReminderData != null && mOldTodoReminderData.getDueDateAlarmId() !=null && !mOldTodoReminderData.getDueDateAlarmId().trim().equalsIgnoreCase("-1")){
					Intent intent = new Intent(getActivity(), TodoAlarmReceiver.class);
					// For cancel() to find an alarm, only the receiver class and the request code
					// have to match; the extras added when scheduling play no part.
					PendingIntent cancelDueDateIntent = PendingIntent.getBroadcast(getActivity(), Integer.valueOf(mOldTodoReminderData.getDueDateAlarmId()), intent, 0);
					PendingIntent earlyDateIntent = PendingIntent.getBroadcast(getActivity(), Integer.valueOf(mOldTodoReminderData.getEarlyRemAlarmId()), intent, 0);
					AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
					am.cancel(cancelDueDateIntent);
					am.cancel(earlyDateIntent);
				}
			}

			// These two calls must run before the record is built, because they fill
			// selected_dueDate and selected_earlyRemDate.
			setfinalDueDateAlarm();
			setFinalEarlyRemAlarm();
			TodoReminderData mTodoReminderData = new TodoReminderData();
			mTodoReminderData.setTodoTitle(ToDoTextView.getText().toString());
			mTodoReminderData.setTodoDueDate(mDueDateTextView.getText().toString());
			mTodoReminderData.setTodoEarlyRem(mEarlyReminderTextView.getText().toString());
			mTodoReminderData.setDueDateAlarmId(selected_dueDate);
			mTodoReminderData.setEarlyRemAlarmId(selected_earlyRemDate);
			// Every to-do saved here is stored as not completed ("0"), including an edited one.
			mTodoReminderData.setTodoComplete("0");

			if(operationType != null && !operationType.equalsIgnoreCase("")){
				if(operationType.equalsIgnoreCase("edit")){
					mTodoReminderData.setTodoRemId(selected_id);
					mDataHandler.updateTodoReminderData(mTodoReminderData);
				}else{
					mDataHandler.insertTodoData(mTodoReminderData);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			mProgressDialog.cancel();
			showDataSavingDialog("Data successfully saved.", "1");
		}
	}

	/**
	 * Shows a dialog with one OK button. result1 is kept in the field result because the OK
	 * listener reads it only after the tap.
	 */
	private void showDataSavingDialog(String message,String result1){

		result = result1;
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {

				dialog.cancel();

				if(result.equalsIgnoreCase("0")){

				}else if(result.equalsIgnoreCase("1")){

					if(fromScreen.trim().length() > 0){
						if(fromScreen.trim().equalsIgnoreCase("customTodo")){
							((JournalActivity)getActivity()).popThreeFragments();
						}else if(fromScreen.trim().equalsIgnoreCase("todoList")){
							((JournalActivity)getActivity()).popTwoFragments();
						}
					}else{
						mFragmentManager.popBackStack();
					}
				}
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showDueDatePickerDialog(){

		final  Calendar c = Calendar.getInstance();
		startYear = c.get(Calendar.YEAR);  
		startMonth = c.get(Calendar.MONTH);  
		startDay = c.get(Calendar.DAY_OF_MONTH);
		// Midnight today, to the millisecond, as in showDueDatePickerDialogAfter: a later minimum
		// than the picker's own date (today, 00:00) makes its calendar view throw.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		DatePickerDialog mDueDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				startDay = dayOfMonth;
				startMonth = monthOfYear+1;
				startYear = year;

				String start_month = String.format("%02d", startMonth);
				String start_day = String.format("%02d", startDay);

				String startDate = start_day+"-"+start_month+"-"+startYear+" 12:00:00";
				// With hh, "12" is read on a 12-hour clock. Whatever hour results, the next lines
				// set the time to 12:00.
				SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
				try{
					selectedDueDate = df.parse(startDate);
					Calendar dueCal = Calendar.getInstance();
					dueCal.setTime(selectedDueDate);
					dueCal.set(Calendar.HOUR_OF_DAY, 12);
					dueCal.set(Calendar.MINUTE, 0);
					dueCal.set(Calendar.SECOND, 0);
					selectedDueDate = dueCal.getTime();
					dueDateMillis = selectedDueDate.getTime();
					SimpleDateFormat neededDf = new SimpleDateFormat("dd MMM, yyyy");
					formattedDueDate = neededDf.format(selectedDueDate);
					mDueDateTextView.setText(formattedDueDate);
				}catch(ParseException e){
					e.printStackTrace();
				}
			}
		}, startYear, startMonth, startDay);
		mDueDatePickerDialog.setTitle("Set Start Date");
		mDueDatePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
		mDueDatePickerDialog.show();
	}

	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showEarlyReminderDatePickerDialog(){

		final Calendar c = Calendar.getInstance();
		startYear = c.get(Calendar.YEAR);  
		startMonth = c.get(Calendar.MONTH);  
		startDay = c.get(Calendar.DAY_OF_MONTH);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);

		DatePickerDialog mEarlyRemDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				startDay = dayOfMonth;
				startMonth = monthOfYear+1;
				startYear = year;

				String start_month = String.format("%02d", startMonth);
				String start_day = String.format("%02d", startDay);

				// For example, picking 1 April 2025 builds "01-04-2025 12:00:00", which ends up
				// shown as "01 Apr, 2025".
				String startDate = start_day+"-"+start_month+"-"+startYear+" 12:00:00";
				SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
				try{
					earlyRemDate = df.parse(startDate);
					Calendar dueCal = Calendar.getInstance();
					dueCal.setTime(earlyRemDate);
					dueCal.set(Calendar.HOUR_OF_DAY, 12);
					dueCal.set(Calendar.MINUTE, 0);
					dueCal.set(Calendar.SECOND, 0);
					earlyRemDate = dueCal.getTime();
					SimpleDateFormat neededDf = new SimpleDateFormat("dd MMM, yyyy");
					formattedEarlyReminderDate = neededDf.format(earlyRemDate);
					mEarlyReminderTextView.setText(formattedEarlyReminderDate);
				}catch(ParseException e){
					e.printStackTrace();
				}
			}
		}, startYear, startMonth, startDay);
		mEarlyRemDatePickerDialog.setTitle("Set Start Date");
		c.add(Calendar.HOUR_OF_DAY, -1);
		c.add(Calendar.MINUTE, 0);
		c.add(Calendar.SECOND, 0);
		mEarlyRemDatePickerDialog.show();
	}


	private String getCurrentDate(){

		Calendar calenar = java.util.Calendar.getInstance();
		calenar.set(Calendar.DATE, calenar.get(Calendar.DATE) + 1);
		Date currentDueDate = calenar.getTime();
		SimpleDateFormat df = new SimpleDateFormat("dd MMM, yyyy");
		String currentformattedDate = df.format(currentDueDate);
		dueDateMillis = calenar.getTimeInMillis();
		return currentformattedDate;
	}

	private String getEarlyRemDate(){
		Calendar calenar = java.util.Calendar.getInstance();
		Date currentDate = calenar.getTime();
		SimpleDateFormat df = new SimpleDateFormat("dd MMM, yyyy");
		String currentformattedDate = df.format(currentDate);
		return currentformattedDate;
	}

	private void initializeGUI(View rootView){
		// Needs the host activity to be attached, because its support fragment manager and the
		// database handler both come from it.
		mCurrentActivity = getActivity();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);
		mFragmentManager = getActivity().getSupportFragmentManager();
		ToDoTextView = (TextView)rootView.findViewById(R.id.ToDoTextView);
		closeBtn = (ImageView)rootView.findViewById(R.id.imgViewCancel);
		tickBtn = (ImageView)rootView.findViewById(R.id.imgViewTick);
		DueDateLL = (RelativeLayout)rootView.findViewById(R.id.newbie_calender_dueDate);
		EarlyReminderLL = (RelativeLayout)rootView.findViewById(R.id.newbie_earlyReminder);
		mDueDateTextView = (TextView)rootView.findViewById(R.id.newbie_Duedate_textView);
		mEarlyReminderTextView = (TextView)rootView.findViewById(R.id.newbie_Date_earlyReminder_TextView);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A title passed in through selectedNewBietaskBean prefills the field when that title is
		// non-empty.
		if(selectedNewBietaskBean != null && selectedNewBietaskBean.getTodoDescription() != null && !selectedNewBietaskBean.getTodoDescription().equalsIgnoreCase(""))
			ToDoTextView.setText(selectedNewBietaskBean.getTodoDescription());

		if(formattedDueDate.trim().length() > 0){
			mDueDateTextView.setText(formattedDueDate);
		}

		if(formattedEarlyReminderDate.trim().length() > 0){
			mEarlyReminderTextView.setText(formattedEarlyReminderDate);
		}

		// Runs after the restore above, so in edit mode the stored record replaces the title and
		// both dates on every resume.
		if(!selected_id.equalsIgnoreCase("")){
			if(operationType != null && operationType.equalsIgnoreCase("edit")){
				TodoReminderData mTodoReminderData = mDataHandler.getTodoReminderDataWithId(selected_id);
				if(mTodoReminderData != null){
					ToDoTextView.setText(mTodoReminderData.getTodoTitle());
					mDueDateTextView.setText(mTodoReminderData.getTodoDueDate());
					mEarlyReminderTextView.setText(mTodoReminderData.getTodoEarlyRem());

					// Stored dates use the display form, such as "15 Mar, 2025", so the same
					// pattern with a time added reads them back. If the parse fails, the Date
					// field keeps its earlier value.
					String editDueDate = mTodoReminderData.getTodoDueDate()+" 12:00:00";
					SimpleDateFormat df = new SimpleDateFormat("dd MMM, yyyy hh:mm:ss");
					try{
						selectedDueDate = df.parse(editDueDate);
						Calendar dueCal = Calendar.getInstance();
						dueCal.setTime(selectedDueDate);
						dueCal.set(Calendar.HOUR_OF_DAY, 12);
						dueCal.set(Calendar.MINUTE, 0);
						dueCal.set(Calendar.SECOND, 0);
						selectedDueDate = dueCal.getTime();
					}catch(ParseException e){
						e.printStackTrace();
					}


					String editEarlyRemDate = mTodoReminderData.getTodoEarlyRem()+" 12:00:00";
					SimpleDateFormat dformate = new SimpleDateFormat("dd MMM, yyyy hh:mm:ss");
					try{
						earlyRemDate = dformate.parse(editEarlyRemDate);
						Calendar earlyCal = Calendar.getInstance();
						earlyCal.setTime(earlyRemDate);
						earlyCal.set(Calendar.HOUR_OF_DAY, 12);
						earlyCal.set(Calendar.MINUTE, 0);
						earlyCal.set(Calendar.SECOND, 0);
						earlyRemDate = earlyCal.getTime();
					}catch(ParseException e){
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must implement ItemSelector; otherwise this cast throws a
		// ClassCastException.
		menuClick = (ItemSelector) getActivity();
	}

	@Override
	public void onPause() {
		super.onPause();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hide soft keyboard, if visible
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

}
