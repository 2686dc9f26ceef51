/*
 * Shows a graph screen with five period tabs and a back image. Tapping a tab highlights it and
 * swaps in a graph fragment for that period. Tapping back clears a preference flag and closes the
 * screen. The same two calls run on creation and on each tab click: selector with a tab index,
 * then moveToFragment with a period key. This keeps the highlighted tab and the shown graph
 * matched. onStart and onStop update a foreground flag shared on MyApplication.
 */
package com.galtaLia.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galtaLia.util.PreferenceUtils;

public class LineGraphWithRegionActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Tab buttons in display order; their positions 1 to 5 are the indexes selector takes.
	 */
	private Button oneMonthButton, threeMonthButton, sixMonthButton,oneYearButton,allButton;
	private ImageView back_imageview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graph);
		
		oneMonthButton = (Button)findViewById(R.id.oneMonth_Button);
		threeMonthButton = (Button)findViewById(R.id.threeMonth_Button);
		sixMonthButton = (Button)findViewById(R.id.sixMonth_Button);
		oneYearButton= (Button)findViewById(R.id.oneYear_Button);
		allButton =(Button)findViewById(R.id.all_Button);
		back_imageview=(ImageView)findViewById(R.id.sebase_layout_back_imageview);
		
		oneMonthButton.setOnClickListener(this);
		threeMonthButton.setOnClickListener(this);
		sixMonthButton.setOnClickListener(this);
		oneYearButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
		back_imageview.setOnClickListener(this);
		
		// Opens on the one-month tab. This also runs when the activity is recreated, so any
		// fragment the system restores is replaced by the one-month graph.
		selector(1);
		moveToFragment("oneMonth");
		
				
	}
	
	@Override
		public void onClick(View v) {
		// Views are matched by reference to the stored fields. Each branch pairs a selector index
		// with the period key passed to NewGraphFragment, so adding or reordering a tab means
		// changing both values together.
		if (v==oneMonthButton) {
			selector(1);
			moveToFragment("oneMonth");
		} else if (v==threeMonthButton) {
			selector(2);
			moveToFragment("threeMonth");
		} else if (v==sixMonthButton) {
			selector(3);
			moveToFragment("sixMonth");
		}
		else if (v==oneYearButton) {
			selector(4);
			moveToFragment("oneYear");
		}
		else if (v==allButton) {
			selector(5);
			moveToFragment("allGraph");
		}
		else if(v==back_imageview){
			// The preference is written before finish(), which only schedules the close, so the
			// write happens on every back tap.
			PreferenceUtils.setstate(LineGraphWithRegionActivity.this, false);
			finish();
		}
		}
		
		private void moveToFragment(String graphType) {
			Fragment fragment = NewGraphFragment.newInstance(graphType);
			// A fragment is swapped in only when one is returned; otherwise the current graph
			// stays.
			if (fragment != null) {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				// replace removes whatever graph occupies R.id.container. The transaction is not
				// added to the back stack, so the system back key leaves the activity rather than
				// returning to the previous tab.
				fragmentTransaction.replace(R.id.container, fragment);
				fragmentTransaction.commit();
			}
		}
		
		/**
		 * Every branch sets all five backgrounds, so exactly one tab shows its selected drawable.
		 * For example, selector(3) gives sixMonthButton tab_third_selected and the other four
		 * their plain drawables. A pos outside 1 to 5 changes nothing.
		 */
		private void selector(int pos)	{
			if(pos==1)	{
				oneMonthButton.setBackgroundResource(R.drawable.tab_first_selected);
				threeMonthButton.setBackgroundResource(R.drawable.tab_second);
				sixMonthButton.setBackgroundResource(R.drawable.tab_third);
				oneYearButton.setBackgroundResource(R.drawable.tab_four);
				allButton.setBackgroundResource(R.drawable.tab_five);
			}
			else if(pos==2)	{
				oneMonthButton.setBackgroundResource(R.drawable.tab_first);
				threeMonthButton.setBackgroundResource(R.drawable.tab_second_selected);
				sixMonthButton.setBackgroundResource(R.drawable.tab_third);
				oneYearButton.setBackgroundResource(R.drawable.tab_four);
				allButton.setBackgroundResource(R.drawable.tab_five);
			}
			else if(pos==3)	{
				oneMonthButton.setBackgroundResource(R.drawable.tab_first);
				threeMonthButton.setBackgroundResource(R.drawable.tab_second);
				sixMonthButton.setBackgroundResource(R.drawable.tab_third_selected);
				oneYearButton.setBackgroundResource(R.drawable.tab_four);
				allButton.setBackgroundResource(R.drawable.tab_five);
			}
			else if(pos==4)	{
				oneMonthButton.setBackgroundResource(R.drawable.tab_first);
				threeMonthButton.setBackgroundResource(R.drawable.tab_second);
				sixMonthButton.setBackgroundResource(R.drawable.tab_third);
				oneYearButton.setBackgroundResource(R.drawable.tab_four_selected);
				allButton.setBackgroundResource(R.drawable.tab_five);
			}
			else if(pos==5)	{
				oneMonthButton.setBackgroundResource(R.drawable.tab_first);
				threeMonthButton.setBackgroundResource(R.drawable.tab_second);
				sixMonthButton.setBackgroundResource(R.drawable.tab_third);
				oneYearButton.setBackgroundResource(R.drawable.tab_four);
				allButton.setBackgroundResource(R.drawable.tab_five_selected);
			}
		}

	// ---------------for Application Closing Related events---------------------------
	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.isAppInForeground = true;

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The flag stays true only while MyApplication.startedScreens is above zero; this activity
		// does not change that counter itself.
		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
	}

	// ---------------for Application Closing Related events---------------------------
	
}
