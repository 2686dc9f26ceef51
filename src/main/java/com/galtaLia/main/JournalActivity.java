/*
 * Hosts one container, journalContainer, into which journal, timer and newbie screens are swapped
 * as fragments chosen by a string key. onCreate reads the key from the launching intent's extras
 * and shows the first screen without a back-stack entry. Later navigation comes through the
 * ItemSelector callbacks, which hide the keyboard and call a moveToFragement overload, or through
 * the add and pop helpers, which push or pop back-stack entries. Most screens are cached in fields
 * and reused, but the entry and newbie-second screens are rebuilt on each request so their add or
 * edit setup starts fresh. A top bar offers settings, home, back and a call dialog, and onStart
 * and onStop keep a shared foreground flag in MyApplication.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.aldalor.database.DatabaseHandler;
import com.jalvorio.solution.activity.delegates.ItemSelector;
import com.galtaLia.objModel.NewbieTaskBean;
import com.galtaLia.util.AppConstants;

import java.io.IOException;
import java.util.List;

public class JournalActivity extends BaseActivity implements ItemSelector {

	/**
	 * Screen keys, compared case-insensitively by getFirstFragmentObj and both moveToFragement
	 * overloads; moveToFragement also uses the key as the back-stack entry name.
	 */
	public static final String NEWBIE_FIRST_FRAGMENT = "NEWBIE_FIRST_FRAGMENT";
	public static final String NEWBIE_SECOND_FRAGMENT = "NEWBIE_SECOND_FRAGMENT";
	public static final String NEWBIE_THIRD_FRAGMENT = "NEWBIE_THIRD_FRAGMENT";
	public static final String TIMER_MAIN_FRAGMENT = "TIMER_MAIN_FRAGMENT";
	public static final String TIMER_INSTRUCTION_FRAGMENT = "TIMER_INSTRUCTION_FRAGMENT";
	public static final String JOURNAL_First = "JOURNAL_First";
	public static final String JOURNAL_Second = "JOURNAL_Second";
	public static final String JOURNAL_Third = "JOURNAL_Third";
	public static final String TIMER_SETTING_FRAGMENT = "TIMER_SETTING_FRAGMENT";
	/**
	 * Name of the intent extra under which a launching intent passes the key of the first screen
	 * to show; it is read once in onCreate.
	 */
	public static String B_fragment_Value = "B_fragment_Value";
	private ImageView imgViewSetting, imgViewHome, imgViewBack, imgViewCall;
	private Timer_instructions_fragment mTimerSettingFramegement;
	private TimerMainSettingFragment mTimerMainSettingFramegement;
	ItemSelector menuclick;
	FragmentManager fragmentManager;
	/**
	 * Last result of getFirstFragmentObj. That method returns this field, so a key matching no
	 * branch returns whatever it held before, which is null on first launch.
	 */
	Fragment mFristFragmanet;
	/**
	 * Screen last picked by a moveToFragement overload. It is kept across calls, so a name
	 * matching no branch reuses the previous choice.
	 */
	private Fragment mCurrentfragment;
	private JournalFirstFragment mJournalFirstFragment;
	private JournalSecondFragment mJournalSecondFragment;
	private JournalThirdFragment mJournalThirdFragment;
	private Timer_main_fragment mTimerMainFramegement;
	private int count = 0;
	private NewBieSecondFragment mNewbieSecondFragment;
	private NewbieFirstFragment mNewbieFirstFramegement;
	private NewbieThirdFragment mNewbieThirdFramegement;
	private NewbieAddTodoFragment mNewbieAddTodoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.journal_home);

		imgViewSetting = (ImageView) (findViewById(R.id.base_layout_my_setting_imageview));
		imgViewHome = (ImageView) (findViewById(R.id.base_layout_my_Home_imageview));
		imgViewBack = (ImageView) (findViewById(R.id.base_layout_back_imageview));
		imgViewCall = (ImageView) (findViewById(R.id.base_layout_callTop));

		menuclick = this;
		fragmentManager = getSupportFragmentManager();

		// Without extras nothing is placed in the container, and the layout's own content stays
		// until a menu callback navigates.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String moveFragment = extras.getString(B_fragment_Value);
			mFristFragmanet = getFirstFragmentObj(moveFragment);

			if (mFristFragmanet != null) {

				if (count == 0) {
					count++;
					// The first screen replaces the container without addToBackStack, so pressing
					// back from it leaves the activity instead of revealing an empty container.
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.replace(R.id.journalContainer,
							mFristFragmanet);
					fragmentTransaction.commit();
				} else {
					moveToFragement(moveFragment);
				}

			}
		}
		imgViewSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Open settings only if that screen is not already on top
				if (getCurrentTopMyActivity(JournalActivity.this)) {
				} else {
					Intent mIntent = new Intent(JournalActivity.this,
							SettingActivity.class);
					startActivity(mIntent);
				}

				// Runs on every settings tap, whether or not SettingActivity was started; an
				// IOException from writeToSD is only printed and the tap otherwise completes.
				DatabaseHandler mDataHandler = new DatabaseHandler(
						JournalActivity.this);
				try {
					mDataHandler.writeToSD();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		imgViewHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(JournalActivity.this,
						DashboardActivity.class);
				// CLEAR_TOP finishes any activities above an existing DashboardActivity in the
				// task so that one is brought back rather than stacked again; finish() then closes
				// this screen too.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				finish();
			}
		});
		imgViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		imgViewCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for confirmation before dialling; only the "Yes" button places the call.
				showAlertDialog(AppConstants.APP_PHONE_NUM, JournalActivity.this);
			}
		});
	}

	/**
	 * Builds a dialog that shows message under a fixed title. The "Cancel" button only dismisses
	 * it, while "Yes" dismisses it and then calls invokeCall. setCancelable(false) stops back
	 * presses and outside taps from closing it, so one of the two buttons must be chosen.
	 */
	public void showAlertDialog(String message, Activity currentActivity) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				currentActivity);

		// set title
		alertDialogBuilder.setTitle("Harbor Health");

		// set dialog message
		alertDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).setNegativeButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						invokeCall();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	/**
	 * ACTION_CALL places the call directly rather than opening the dialer, and the platform
	 * requires the CALL_PHONE permission for it.
	 */
	protected void invokeCall() {
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + AppConstants.APP_PHONE_NUM));
		startActivity(callIntent);
	}

	/**
	 * Maps a screen key to its fragment for the launch in onCreate, with the same cases as the
	 * one-argument moveToFragement. JOURNAL_Second and NEWBIE_SECOND_FRAGMENT always get new
	 * instances, the journal one set to operationType "add". Every other key creates its fragment
	 * once and reuses it. The key must not be null, since equalsIgnoreCase is called on it.
	 */
	private Fragment getFirstFragmentObj(String moveFragment) {

		if (moveFragment.equalsIgnoreCase(JOURNAL_First)) {
			if (mJournalFirstFragment == null) {
				mJournalFirstFragment = new JournalFirstFragment();

			}
			mFristFragmanet = mJournalFirstFragment;
		} else if (moveFragment.equalsIgnoreCase(JOURNAL_Second)) {
			mJournalSecondFragment = new JournalSecondFragment();
			mJournalSecondFragment.operationType = "add";
			mFristFragmanet = mJournalSecondFragment;
		} else if (moveFragment.equalsIgnoreCase(JOURNAL_Third)) {
			if (mJournalThirdFragment == null) {
				mJournalThirdFragment = new JournalThirdFragment();
			}
			mFristFragmanet = mJournalThirdFragment;
		}

		else if (moveFragment.equalsIgnoreCase(TIMER_MAIN_FRAGMENT)) {
			if (mTimerMainFramegement == null) {

				mTimerMainFramegement = new Timer_main_fragment();
			}

			mFristFragmanet = mTimerMainFramegement;
		}

		else if (moveFragment.equalsIgnoreCase(TIMER_INSTRUCTION_FRAGMENT)) {
			if (mTimerSettingFramegement == null) {
				mTimerSettingFramegement = new Timer_instructions_fragment();

			}
			mFristFragmanet = mTimerSettingFramegement;
		}

		else if (moveFragment.equalsIgnoreCase(TIMER_SETTING_FRAGMENT)) {
			if (mTimerMainSettingFramegement == null) {
				mTimerMainSettingFramegement = new TimerMainSettingFragment();

			}
			mFristFragmanet = mTimerMainSettingFramegement;
		}

		else if (moveFragment.equalsIgnoreCase(NEWBIE_THIRD_FRAGMENT)) {
			if (mNewbieThirdFramegement == null) {
				mNewbieThirdFramegement = new NewbieThirdFragment();

			}
			mFristFragmanet = mNewbieThirdFramegement;
		}

		else if (moveFragment.equalsIgnoreCase(NEWBIE_SECOND_FRAGMENT)) {
			mNewbieSecondFragment = new NewBieSecondFragment();
			mFristFragmanet = mNewbieSecondFragment;
		} else if (moveFragment.equalsIgnoreCase(NEWBIE_FIRST_FRAGMENT)) {
			if (mNewbieFirstFramegement == null) {
				mNewbieFirstFramegement = new NewbieFirstFragment();

			}
			mFristFragmanet = mNewbieFirstFramegement;
		}

		return mFristFragmanet;

	}

	/**
	 * Two-argument ItemSelector callback for plain navigation. It hides the keyboard and delegates
	 * to moveToFragement, which hides it again if focus remains.
	 */
	@Override
	public void onMenuButtonClick(String menuName, boolean doToggle) {

		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		moveToFragement(menuName);

	}

	/**
	 * Resolves menuName to a fragment as getFirstFragmentObj does, then swaps it into the
	 * container and records a back-stack entry named menuName.
	 */
	private void moveToFragement(String menuName) {

		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		if (menuName.equalsIgnoreCase(JOURNAL_First)) {
			if (mJournalFirstFragment == null) {
				mJournalFirstFragment = new JournalFirstFragment();

			}
			mCurrentfragment = mJournalFirstFragment;
		} else if (menuName.equalsIgnoreCase(JOURNAL_Second)) {
			mJournalSecondFragment = new JournalSecondFragment();
			mJournalSecondFragment.operationType = "add";
			mCurrentfragment = mJournalSecondFragment;
		} else if (menuName.equalsIgnoreCase(JOURNAL_Third)) {
			if (mJournalThirdFragment == null) {
				mJournalThirdFragment = new JournalThirdFragment();
			}
			mCurrentfragment = mJournalThirdFragment;
		}

		else if (menuName.equalsIgnoreCase(TIMER_MAIN_FRAGMENT)) {
			if (mTimerMainFramegement == null) {

				mTimerMainFramegement = new Timer_main_fragment();
			}

			mCurrentfragment = mTimerMainFramegement;
		}

		else if (menuName.equalsIgnoreCase(TIMER_INSTRUCTION_FRAGMENT)) {
			if (mTimerSettingFramegement == null) {
				mTimerSettingFramegement = new Timer_instructions_fragment();

			}

			mCurrentfragment = mTimerSettingFramegement;
		}

		else if (menuName.equalsIgnoreCase(TIMER_SETTING_FRAGMENT)) {
			if (mTimerMainSettingFramegement == null) {
				mTimerMainSettingFramegement = new TimerMainSettingFragment();

			}
			mCurrentfragment = mTimerMainSettingFramegement;
		}

		else if (menuName.equalsIgnoreCase(NEWBIE_THIRD_FRAGMENT)) {
			if (mNewbieThirdFramegement == null) {
				mNewbieThirdFramegement = new NewbieThirdFragment();

			}
			mCurrentfragment = mNewbieThirdFramegement;
		} else if (menuName.equalsIgnoreCase(NEWBIE_SECOND_FRAGMENT)) {
			mNewbieSecondFragment = new NewBieSecondFragment();
			mCurrentfragment = mNewbieSecondFragment;
		} else if (menuName.equalsIgnoreCase(NEWBIE_FIRST_FRAGMENT)) {
			if (mNewbieFirstFramegement == null) {
				mNewbieFirstFramegement = new NewbieFirstFragment();

			}
			mCurrentfragment = mNewbieFirstFramegement;
		}

		if (mCurrentfragment != null) {

			// Skip the transaction when the requested screen is already shown
			Fragment fragment = fm.findFragmentById(R.id.journalContainer);
			// Compares classes, not instances. If a JournalSecondFragment is already shown and
			// JOURNAL_Second is requested, the freshly built add-mode instance is dropped and
			// nothing is committed. This expects the container to hold a fragment already.
			if (!mCurrentfragment.getClass().equals(fragment.getClass())) {
				ft.replace(R.id.journalContainer, mCurrentfragment);
				ft.addToBackStack(menuName);
				ft.commit();
			}

		}

	}

	/**
	 * Four-argument callback for opening an existing record. It hides the keyboard first, then
	 * passes the name, operationType and id on.
	 */
	@Override
	public void onMenuButtonClick(String menuName, boolean doToggle,
			String operationType, String id) {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		moveToFragement(menuName, operationType, id);
	}

	/**
	 * Handles only JOURNAL_Second and NEWBIE_SECOND_FRAGMENT, each as a new instance set to "edit"
	 * with selected_id taken from id. Unlike the one-argument overload it does not compare against
	 * the shown screen, so editing while an entry screen is displayed pushes another entry onto
	 * the back stack.
	 */
	public void moveToFragement(String menuName, String operationType, String id) {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (menuName.equalsIgnoreCase(JOURNAL_Second)) {
			mJournalSecondFragment = new JournalSecondFragment();
			mJournalSecondFragment.operationType = "edit";
			mJournalSecondFragment.selected_id = id;
			mCurrentfragment = mJournalSecondFragment;
		}
		if (menuName.equalsIgnoreCase(NEWBIE_SECOND_FRAGMENT)) {
			mNewbieSecondFragment = new NewBieSecondFragment();
			mNewbieSecondFragment.operationType ="edit";
			mNewbieSecondFragment.selected_id =id;
			mCurrentfragment = mNewbieSecondFragment;
		}
		
		if (mCurrentfragment != null) {
			
			ft.replace(R.id.journalContainer, mCurrentfragment);
			ft.addToBackStack(menuName);
			ft.commit();
		}

	}
	
	/**
	 * Returns true when any running task's top activity, rendered by ComponentName.toString() as
	 * "ComponentInfo{package/class}", matches the fixed settings component string, ignoring case.
	 * Integer.MAX_VALUE asks getRunningTasks for as many tasks as the system will report.
	 */
	public boolean getCurrentTopMyActivity(Context context) {
		   boolean isSettingOnTop = false;

		   ActivityManager manager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
		   List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(Integer.MAX_VALUE);
		   for (int i = 0; i < tasks.size(); i++) {
			  if ( (tasks.get(i).topActivity).toString().equalsIgnoreCase("ComponentInfo{com.lasVegas.main/com.lasVegas.main.SettingActivity}")) {
		          isSettingOnTop = true;
		       }
		   }
		   return isSettingOnTop;
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FragmentManager fm = getSupportFragmentManager();
		
		// Forward successful results to the journal entry screen if it is shown
		if ((requestCode == 9988 || requestCode == 9999 )&& resultCode == Activity.RESULT_OK) {
			Fragment journalSecondFragment = fm
					.findFragmentById(R.id.journalContainer);
			// Only a JournalSecondFragment currently in the container receives the result. Other
			// request codes, or results that are not OK, go no further than the superclass call.
			if (journalSecondFragment instanceof JournalSecondFragment) {
				((JournalSecondFragment) journalSecondFragment)
						.onActivityResult(requestCode, resultCode, data);
			}
		}
		 
	}

	/**
	 * popBackStack only queues a pop, so both run later on the main thread, each removing the
	 * current top entry. With fewer entries than pops, the extra calls do nothing.
	 */
	public void popTwoFragments(){	
		fragmentManager.popBackStack();
		fragmentManager.popBackStack();
	}
	
	/**
	 * Works like popTwoFragments with three queued pops; for example, after three pushed screens
	 * it returns to the one beneath them.
	 */
	public void popThreeFragments(){
		fragmentManager.popBackStack();
		fragmentManager.popBackStack();
		fragmentManager.popBackStack();
	}

	/**
	 * Builds a new newbie-second screen that carries the chosen task bean and the caller's screen
	 * tag, and pushes it with an unnamed back-stack entry. Calling addToBackStack before replace
	 * is fine, because the transaction applies all its operations together on commit.
	 */
	public void addNewBieSecondFragment(NewbieTaskBean selectedNewBietaskBean, String fromScreen) {
		mNewbieSecondFragment = new NewBieSecondFragment();
		mNewbieSecondFragment.selectedNewBietaskBean=selectedNewBietaskBean;
		mNewbieSecondFragment.fromScreen = fromScreen;
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.journalContainer,mNewbieSecondFragment);
		fragmentTransaction.commit();
		
	}	
	
	/**
	 * Unlike the key lookup, this always replaces the cached newbie-third screen with a new
	 * instance, and later NEWBIE_THIRD_FRAGMENT lookups reuse that one.
	 */
	public void addNewbieThirdFragment() {
		mNewbieThirdFramegement = new NewbieThirdFragment();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.journalContainer,mNewbieThirdFramegement);
		fragmentTransaction.commit();
		
	}
	/**
	 * Pushes a new to-do screen. No key constant maps to it, so it is reachable only through this
	 * method.
	 */
	public void addNewbieAddTodoFragment() {
		mNewbieAddTodoFragment = new NewbieAddTodoFragment();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.journalContainer,mNewbieAddTodoFragment);
		fragmentTransaction.commit();
		
	}
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// The global foreground flag is true from onStart until onStop, or longer while another
		// screen of the app is started.
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// If MyApplication.startedScreens is still above zero, for example 1 because another
		// screen has started, the flag stays true; at 0 it drops to false.
		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
	}
}
