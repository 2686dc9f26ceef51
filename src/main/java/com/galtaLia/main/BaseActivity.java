/*
 * Base screen that other screens extend: it builds a shared frame with a top bar of back, home,
 * settings, call and nutrition buttons, and a content area, ll_BaseWorking, that subclasses fill.
 * During onCreate it asks the ActivityManager which activity tops the running tasks and stores a
 * tag for it. The click handlers read that tag to avoid reopening the screen already shown. When
 * the tag marks the online seminar and OnLineSeminar1.isQuizPageShow is false, back, home and
 * settings show a blocking popup instead of navigating. onStart and onStop keep
 * MyApplication.isAppInForeground current.
 */
package com.galtaLia.main;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.galtaLia.util.flurry.FlurryEvent;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import java.util.List;

public class BaseActivity extends FragmentActivity {

	/**
	 * Public so subclasses can hide bar parts or add their own views into these containers after
	 * calling super.onCreate.
	 */
	public LinearLayout ll_BaseTabBack, ll_BaseTabBack2, ll_base_bottom, ll_BaseWorking;
	public LinearLayout base_LY_top;
	ImageView imageViewBack, imgViewCall;
	ImageView imageViewBack2, imageViewHome, imageViewSetting, mHomeNutrition,
			mHomeNutritionBack;
	Button btnClose, btnViewShare, btnViewSave;
	final String REQUEST = "Request";
	final String RESPONSE = "Response";
	final String ERROR = "Error";
	/**
	 * Tags returned by getCurrentTopActivity; the click handlers compare them case-insensitively
	 * with Current_Selected_Activity.
	 */
	private final String DASHBORD_ACTIVITY = "DashBord_Activity";
	private final String SETTING_ACTIVITY = "Setting_Activity";
	private final String BACK_ACTIVITY = "Back_Activity";
	private final String ONLINESEMINAR_ACTIVITY = "OnLineSeminar_Activity";
	private final String FITBIT_ACTIVITY = "Fitbit_Activity";
	private final String FITBIT_LISTVIEW_ACTIVITY = "Fitbit_ListView_Activity";
	private final String FOOD_LISTVIEW_ACTIVITY = "FOOD_ListView_Activity";
	/**
	 * Stays empty until onCreate runs, and stays empty when no known screen tops any task.
	 */
	private String Current_Selected_Activity = "";
	AlertDialog.Builder alertBuilder_OnLineSeminar;
	AlertDialog.Builder alertBuilder_SeminarEmail;
	/**
	 * Set to true only by getCurrentTopActivity, and nothing in this class resets it.
	 */
	private boolean onLineSemFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base);
		// Read once, before the listeners are attached, and never refreshed; the call also sets
		// onLineSemFlag as a side effect.
		Current_Selected_Activity = getCurrentTopActivity(getApplicationContext());
		base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
		ll_BaseTabBack = (LinearLayout) findViewById(R.id.base_layout_tab_back);
		ll_BaseTabBack2 = (LinearLayout) findViewById(R.id.base_layout_tab_back2);
		ll_base_bottom = (LinearLayout) findViewById(R.id.baseLinearLayout_bottom);
		ll_BaseWorking = (LinearLayout) findViewById(R.id.baseLinearLayout);

		imageViewBack2 = (ImageView) findViewById(R.id.base_layout_back_imageview2);
		imageViewSetting = (ImageView) findViewById(R.id.base_layout_my_setting_imageview);
		imageViewHome = (ImageView) findViewById(R.id.base_layout_my_Home_imageview);
		imageViewBack = (ImageView) findViewById(R.id.base_layout_back_imageview);
		imgViewCall = (ImageView) findViewById(R.id.base_layout_callTop);

		mHomeNutrition = (ImageView) findViewById(R.id.base_layout_nutrition_imageview);
		mHomeNutritionBack = (ImageView) findViewById(R.id.base_layout_back_imageview_nutrition);

		btnClose = (Button) findViewById(R.id.base_layout_full_image_close);
		btnViewShare = (Button) findViewById(R.id.sharee_btn);
		btnViewSave = (Button) findViewById(R.id.savee_btn);

		alertBuilder_OnLineSeminar = new AlertDialog.Builder(this);
		alertBuilder_SeminarEmail = new AlertDialog.Builder(this);

		imgViewCall.setOnClickListener(callClinic);

		mHomeNutrition.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this, NutritionTrackerHome.class);
				startActivity(i);
				// The Flurry event is logged after startActivity returns, so it counts taps, not
				// completed screen loads.
				FlurryAgent.logEvent(FlurryEvent.Nutrition_Tracker_Browse);
			}
		});
		
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the Fitbit leaderboard list and the dashboard, back does nothing at all; on
				// any other screen it shows the seminar popup or finishes.
				if (!Current_Selected_Activity
						.equalsIgnoreCase(FITBIT_LISTVIEW_ACTIVITY)
						&& !Current_Selected_Activity
								.equalsIgnoreCase(DASHBORD_ACTIVITY)) {
					// The popup stops the user leaving the seminar screen until
					// OnLineSeminar1.isQuizPageShow is true.
					if (onLineSemFlag && !OnLineSeminar1.isQuizPageShow) {
						showCustomPopUp();
					} else {
						finish();
					}
				}
			}
		});

		imageViewSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				{
					if (onLineSemFlag && !OnLineSeminar1.isQuizPageShow) {
						showCustomPopUp();
					} else {
						// Settings opens a new SettingActivity unless that is already the tagged
						// screen; this screen is not finished.
						if (!Current_Selected_Activity
								.equalsIgnoreCase(SETTING_ACTIVITY)) {
							Intent mIntent = new Intent(BaseActivity.this,
									SettingActivity.class);
							startActivity(mIntent);
						}
					}
				}
			}
		});
		imageViewHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onLineSemFlag && !OnLineSeminar1.isQuizPageShow) {
					showCustomPopUp();
				} else {
					if (!Current_Selected_Activity.equalsIgnoreCase(DASHBORD_ACTIVITY)) {
						// *************** Go To Dashboard Screen */

						Intent mIntent = new Intent(BaseActivity.this,
								DashboardActivity.class);
						// CLEAR_TOP removes any activities above an existing DashboardActivity in
						// the task, so home returns to that instance instead of stacking a second
						// one.
						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(mIntent);
						// This screen is finished even when CLEAR_TOP has not removed it.
						finish();
					}
				}
			}
		});

		// ARGB value; the leading ff makes the background fully opaque.
		ll_BaseWorking.setBackgroundColor(0xfffbe9cd);
		ll_BaseWorking.invalidate();
	}

	/** Opens DialogForCallOkBtn; the top bar's and the dashboard's call icons both use it. */
	final View.OnClickListener callClinic = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog sets its own text and never reads its second argument.
			DialogForCallOkBtn dialog = new DialogForCallOkBtn(BaseActivity.this, "");
			// A transparent window background lets only the layout's own shape show, without the
			// default dialog frame.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.show();
		}
	};

	protected void showCustomPopUp() {
		DialogOnLineSeminar seminarDialog = new DialogOnLineSeminar(
				BaseActivity.this,
				"You must complete the video in its entirety in order to get started in our program.");
		// Not cancelable, so the back key and outside taps cannot dismiss it; the user must press
		// Ok or Cancel.
		seminarDialog.setCancelable(false);
		seminarDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		seminarDialog.show();
	}

	/**
	 * Walks the tasks in the order getRunningTasks returns them and returns the tag for the first
	 * task whose top activity matches a known component. For example, if the first task's top is
	 * SettingActivity, it returns SETTING_ACTIVITY at once. Tasks topped by other activities are
	 * skipped.
	 */
	public String getCurrentTopActivity(Context context) {
		String noScreen = "";
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager
				.getRunningTasks(Integer.MAX_VALUE);

		for (int i = 0; i < tasks.size(); i++) {
			Log.d("services.get(i).topActivity.toString()", tasks.get(i)
					.topActivity.toString());

			// Compares against ComponentName.toString output, which has the form
			// ComponentInfo{package/class}.
			if (tasks.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.galtaLia.main/com.galtaLia.main.DashboardActivity}")) {

				return DASHBORD_ACTIVITY;
			} else if (tasks
					.get(i)
					.topActivity
					.toString()
					.equalsIgnoreCase(
							"ComponentInfo{com.galtaLia.main/com.galtaLia.main.SettingActivity}")) {
				return SETTING_ACTIVITY;
			} else if (tasks.get(i).topActivity.toString().equalsIgnoreCase(
					"ComponentInfo{com.galtaLia.main/com.galtaLia.main.FitBitUserBoard}")) {
				return FITBIT_ACTIVITY;
			} else if (tasks
					.get(i)
					.topActivity
					.toString()
					.equalsIgnoreCase(
							"ComponentInfo{com.galtaLia.main/com.galtaLia.main.FitBitLeaderboardListView}")) {
				return FITBIT_LISTVIEW_ACTIVITY;
			} else if (tasks
					.get(i)
					.topActivity
					.toString()
					.equalsIgnoreCase(
							"ComponentInfo{com.galtaLia.main/com.galtaLia.main.OnLineSeminar1}")) {
				// The seminar is the only match that changes state before returning.
				onLineSemFlag = true;
				return ONLINESEMINAR_ACTIVITY;
			}

			else if (tasks
					.get(i)
					.topActivity
					.toString()
					.equalsIgnoreCase(
							"ComponentInfo{com.galtaLia.main/com.galtaLia.main.FoodListActivity}")) {
				return FOOD_LISTVIEW_ACTIVITY;
			}
		}
		// An empty tag matches none of the checks, so back finishes and home and settings both
		// navigate.
		return noScreen;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Set true while this screen is started; onStop clears it once no screen of the app is started.
		MyApplication.isAppInForeground = true;

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stays true while MyApplication.startedScreens is above zero; this class does not change
		// that counter.
		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
	}

	/**
	 * Confirmation dialog: Cancel only dismisses, and Ok dismisses it and then starts ACTION_CALL
	 * through the outer activity. ACTION_CALL dials straight away and needs the CALL_PHONE
	 * permission.
	 */
	class DialogForCallOkBtn extends Dialog {

		private Button btnOk, btnCancel;
		private TextView txtDialog;

		public DialogForCallOkBtn(Context context, String message1) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_invitation);
			btnOk = (Button) findViewById(R.id.invitation_dialog_yes_btn);
			btnCancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
			txtDialog = (TextView) findViewById(R.id.invitation_dialog_txt);
			txtDialog.setText("Call (555)010-0199 ?");
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					String phone = "5550100199";
					DialogForCallOkBtn.this.dismiss();

					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + phone));
					startActivity(callIntent);
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogForCallOkBtn.this.dismiss();
				}
			});
		}
	}

	/**
	 * Ok only dismisses, leaving the user on the seminar screen. Cancel starts the dashboard with
	 * the same flags as the home button, but unlike that button it does not call finish() itself.
	 */
	private class DialogOnLineSeminar extends Dialog {

		private Button btnOk, btnCancel;
		private TextView txtDialog;

		public DialogOnLineSeminar(Context context, String message) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_onlineseminar);
			btnOk = (Button) findViewById(R.id.invitation_dialog_yes_btn);
			btnCancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
			txtDialog = (TextView) findViewById(R.id.invitation_dialog_txt);

			btnOk.setText("Ok");
			btnCancel.setText("Cancel");
			txtDialog.setText(message);

			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogOnLineSeminar.this.dismiss();
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(BaseActivity.this,
							DashboardActivity.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mIntent);
				}
			});
		}
	}
}
