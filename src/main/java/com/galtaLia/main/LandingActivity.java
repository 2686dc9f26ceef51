/*
 * Hosts the vitamin reminder screens in one container, starting with a DailyVitaminFragment built
 * from reminder rows read from the database. Its public methods let the hosted fragments push add
 * or edit screens onto the back stack, or pop several entries at once. A bottom bar opens
 * settings, the dashboard, or goes back, and it uses a label computed once at creation from the
 * running tasks' top activities. A reminder popup is shown when the launching intent carries a
 * "showAlert" extra, and onStart and onStop update the shared foreground flag in MyApplication.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.fragment.AddNewProductFragment;
import com.example.barivitaminapp.fragment.AddReminderFragment;
import com.example.barivitaminapp.fragment.DailyVitaminFragment;
import com.example.barivitaminapp.fragment.EditReminderFragment;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.galtaLia.util.AppConstants;
import com.galtaLia.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class LandingActivity extends FragmentActivity {
	private Activity mCurrentActivity;
	private DatabaseHandler mDataHandler;
	public Fragment mContent;

	public Fragment fragmentAddReminder, fragmentDailyVitamin;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	private LinearLayout layoutFragments;
	ArrayList<VitaminReminderData> vitaminDataList;

	private LinearLayout settingLL;
	private LinearLayout HomeLL;
	private LinearLayout BackLL;

	/**
	 * Set to true only by getCurrentTopActivity, when the seminar video screen is on top.
	 */
	private boolean onLineSemFlag = false;

	/**
	 * These labels are the values getCurrentTopActivity returns; the tab listeners compare
	 * Current_Selected_Activity against them.
	 */
	private final String DASHBORD_ACTIVITY = "DashBord_Activity";
	private final String SETTING_ACTIVITY = "Setting_Activity";
	private final String ONLINESEMINAR_ACTIVITY = "OnLineSeminar_Activity";
	private final String FITBIT_ACTIVITY = "Fitbit_Activity";
	private final String FITBIT_LISTVIEW_ACTIVITY = "Fitbit_ListView_Activity";
	private final String FOOD_LISTVIEW_ACTIVITY = "FOOD_ListView_Activity";
	private String Current_Selected_Activity = "";

	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing);

		fragmentManager = getSupportFragmentManager();
		mCurrentActivity = this;
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);

		layoutFragments = (LinearLayout) findViewById(R.id.layoutFragments);

		settingLL = (LinearLayout) findViewById(R.id.base_layout_tab_setting);
		HomeLL = (LinearLayout) findViewById(R.id.base_layout_tab_my_Home);
		BackLL = (LinearLayout) findViewById(R.id.base_layout_tab_back);

		vitaminDataList = mDataHandler.getVitaminReminderData();
		fragmentDailyVitamin = new DailyVitaminFragment(vitaminDataList);

		// Computed once here; the tab listeners use this stored label rather than rechecking on
		// each click.
		Current_Selected_Activity = getCurrentTopActivity(getApplicationContext());

		// The first fragment is not put on the back stack, so Back from it falls through to the
		// default handling, which finishes the activity. A re-created activity gets its fragments
		// and back stack back from the saved state.
		if (savedInstanceState == null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.layoutFragments, fragmentDailyVitamin);
			fragmentTransaction.commit();
		}

		if (getIntent() != null) {
			// An extra of "Vitamin D" gives the message "Time to take Vitamin D".
			if (getIntent().getStringExtra("showAlert") != null) {
				showDoalogPopUpVitamin(LandingActivity.this, "Time to take "
						+ getIntent().getStringExtra("showAlert"));
			}
		}

		settingLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Settings opens only when it is not already the top activity and the stored flag
				// from PreferenceUtils is true; otherwise the click does nothing.
				if (!Current_Selected_Activity.equalsIgnoreCase(SETTING_ACTIVITY)) {
					if (PreferenceUtils.getConfrmPAs_flag(LandingActivity.this)) {
						Intent mIntent = new Intent(LandingActivity.this, SettingActivity.class);
						startActivity(mIntent);
					}
				}
			}
		});

		HomeLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Current_Selected_Activity.equalsIgnoreCase(DASHBORD_ACTIVITY)) {
					if (PreferenceUtils.getConfrmPAs_flag(LandingActivity.this)) {
						// CLEAR_TOP brings back an existing dashboard instead of stacking a new
						// one, and finish removes this activity as well.
						Intent mIntent = new Intent(LandingActivity.this, DashboardActivity.class);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(mIntent);
						finish();
					}
				}
			}
		});

		BackLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the dashboard on top the Back tab closes this activity directly; otherwise
				// it goes through onBackPressed, so the fragment-specific rules below apply.
				if (Current_Selected_Activity.equalsIgnoreCase(DASHBORD_ACTIVITY)) {
					finish();
				} else {
					LandingActivity.this.onBackPressed();
				}
			}
		});
	}

	/**
	 * Replaces the content with a new DailyVitaminFragment built with the no-argument constructor;
	 * the transaction adds no back stack entry, and existing entries are left in place.
	 */
	public void fragmentVitaminList() {
		fragmentDailyVitamin = new DailyVitaminFragment();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.layoutFragments, fragmentDailyVitamin);
		fragmentTransaction.commit();
	}

	/**
	 * Opens AddReminderFragment as a back stack entry, so Back returns to the screen it replaced.
	 */
	public void dailyVitaminFragment() {
		fragmentAddReminder = new AddReminderFragment();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.layoutFragments, fragmentAddReminder);
		fragmentTransaction.commit();
	}

	/**
	 * Hides the soft keyboard for whichever view currently has focus.
	 */
	protected View.OnClickListener toggleButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (LandingActivity.this.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(LandingActivity.this.getCurrentFocus().getWindowToken(), 0);
			}
		}
	};

	@Override
	public void onBackPressed() {
		if (LandingActivity.this.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(LandingActivity.this.getCurrentFocus().getWindowToken(), 0);
		}
		Fragment mFragment = fragmentManager.findFragmentById(R.id.layoutFragments);
		// Back from the new-product screen records "newProduct" in AddReminderFragment's static
		// field and pops two entries, which also leaves the screen beneath it.
		if (mFragment instanceof AddNewProductFragment) {
			AddReminderFragment.productFromScreen = "newProduct";
			fragmentManager.popBackStack();
			fragmentManager.popBackStack();
		} else if (mFragment instanceof EditReminderFragment) {
			// Back is ignored on the edit screen while either changeInTime or changeInProduct is
			// set on it.
			if (!((EditReminderFragment) mFragment).changeInTime && !((EditReminderFragment) mFragment).changeInProduct) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Pushes an EditReminderFragment for the given reminder id onto the back stack.
	 */
	public void EditReminderFragment(String remId) {
		Fragment fragment = new EditReminderFragment(remId);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.layoutFragments, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * An inclusive pop down to the entry second from the top removes the top two entries. With
	 * entries a, b, c the count is 3, so the pop targets index 1 (b) and leaves only a. With a
	 * single entry nothing is popped.
	 */
	public void popFromFragments() {

		if (fragmentManager.getBackStackEntryCount() > 0) {
			if (fragmentManager.getBackStackEntryCount() >= 2)
				fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(
						fragmentManager.getBackStackEntryCount() - 2).getId(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	/**
	 * Same as popFromFragments but removes the top three entries. With a count of 4 the pop
	 * targets index 1 and keeps only index 0, and with fewer than three entries nothing happens.
	 */
	public void popThreeFragments() {

		if (fragmentManager.getBackStackEntryCount() > 0) {
			if (fragmentManager.getBackStackEntryCount() >= 3)
				fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(
						fragmentManager.getBackStackEntryCount() - 3).getId(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	/**
	 * Walks the tasks in the order getRunningTasks returns them and compares each top activity's
	 * ComponentName string, ignoring case, with fixed names. The first match decides the label,
	 * and "" is returned when none match.
	 */
	public String getCurrentTopActivity(Context context) {

		String strTitle = "";
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);

		for (int i = 0; i < tasks.size(); i++) {
			Log.d("services.get(i).topActivity.toString()", tasks.get(i).topActivity.toString());
			if (tasks.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.lasVegas.main/com.lasVegas.main.DashboardActivity}")) {
				strTitle = DASHBORD_ACTIVITY;
				break;
			} else if (tasks.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.lasVegas.main/com.lasVegas.main.SettingActivity}")) {
				strTitle = SETTING_ACTIVITY;
				break;
			} else if (tasks.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.lasVegas.main/com.lasVegas.main.FitBitUserBoard}")) {
				strTitle = FITBIT_ACTIVITY;
				break;
			} else if (tasks.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.lasVegas.main/com.lasVegas.main.FitBitLeaderboardListView}")) {
				strTitle = FITBIT_LISTVIEW_ACTIVITY;
				break;
			} else if (tasks.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.lasVegas.main/com.lasVegas.main.BariVideoViewActivity}")) {
				strTitle = ONLINESEMINAR_ACTIVITY;
				// Matching the seminar screen also sets onLineSemFlag, as a side effect of this
				// lookup.
				onLineSemFlag = true;
				break;
			} else if (tasks.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.lasVegas.main/com.lasVegas.main.FoodListActivity}")) {
				strTitle = FOOD_LISTVIEW_ACTIVITY;
				break;
			}
		}
		return strTitle;
	}

	/**
	 * The dialog cannot be dismissed by Back or by tapping outside. The "Yes" choice is on the
	 * negative button and places the call, while "Cancel" only closes the dialog.
	 */
	public void showCallPopUp(String message, Activity currentActivity) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
		alertDialogBuilder.setTitle("Sample Clinic");
		alertDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).setNegativeButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						invokeCall();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	protected void invokeCall() {
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		// ACTION_CALL dials at once rather than opening the dialer; without the CALL_PHONE
		// permission startActivity throws SecurityException.
		callIntent.setData(Uri.parse("tel:" + AppConstants.APP_PHONE_NUM));
		startActivity(callIntent);
	}

	public static void showDoalogPopUpVitamin(Activity currentActivity, String messageStr) {

		AlertDialog.Builder alertDialogBuilder;
		// On Honeycomb and later the dialog uses the Holo Light theme, and on older releases the
		// plain dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(currentActivity,
					android.R.style.Theme_Holo_Light));
		} else {
			alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(currentActivity,
					android.R.style.Theme_Dialog));
		}
		alertDialogBuilder.setTitle("Reminder");
		alertDialogBuilder.setMessage(messageStr).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Once this screen stops, the foreground flag stays true only while MyApplication's
		// startedScreens counter is above zero.
		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
	}

}
