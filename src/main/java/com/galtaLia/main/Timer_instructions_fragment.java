/*
 * Shows the timer instructions screen with a start button and a pair of show-again / don't-show
 * toggles. Start asks the hosting activity, through ItemSelector, for the settings screen when all
 * three stored intervals are zero, and for the timer screen otherwise. Each toggle click selects
 * one of the pair and stores two opposite flags. The stored choice is replayed when the view is
 * built.
 */
package com.galtaLia.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvorio.solution.activity.delegates.ItemSelector;
import com.galtaLia.util.PreferenceUtils;

public class Timer_instructions_fragment extends Fragment{

	private TextView start_btn; 
	private TextView ShowAgain_textView;
	private TextView DontShow_tetView;
	
	private Context mContext;
	
	/**
	 * Set in onActivityCreated, after the view exists; only the start button's click uses it.
	 */
	private ItemSelector menuClick;
	
	public Timer_instructions_fragment() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.timer_instructions_layout, container, false);
		
		initializeGUI(rootView);
		
		return rootView;
	}

	private void initializeGUI(View rootView) { 
		
		// Kept for the toggle listeners, which write the preferences through it.
		mContext = getActivity();
		
		start_btn = (TextView) rootView.findViewById(R.id.timer_Start_btn);
		ShowAgain_textView = (TextView) rootView.findViewById(R.id.timerLeft_showAgainTextview);
		DontShow_tetView = (TextView) rootView.findViewById(R.id.timer_right_dont_show_tab);
		
		start_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				// With no timer configured yet, go to the settings screen first
				if (PreferenceUtils.getEattoDrinkTime(getActivity()) == 0 && PreferenceUtils.getDrinkToEatTime(getActivity()) == 0 && 
						PreferenceUtils.getEatToEatTime(getActivity()) == 0) {
					
					menuClick.onMenuButtonClick("TIMER_SETTING_FRAGMENT", false);
				} else 
					menuClick.onMenuButtonClick("TIMER_MAIN_FRAGMENT", false);
				 
			}
		});
		ShowAgain_textView.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				
				ShowAgain_textView.setSelected(true);
				DontShow_tetView.setSelected(false);
				// Both flags are written on every click so they stay opposite: show true,
				// don't-show false.
				PreferenceUtils.settimer_Setting_show(mContext, true);
				PreferenceUtils.settimer_Setting_Dontshow(mContext, false);
			}
		});
		DontShow_tetView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowAgain_textView.setSelected(false);
				DontShow_tetView.setSelected(true);
				
				PreferenceUtils.settimer_Setting_Dontshow(mContext, true);
				PreferenceUtils.settimer_Setting_show(mContext, false);
			}
		});
		
		// The stored choice is restored once the listeners above exist.
		if (PreferenceUtils.gettimer_Setting_Dontshow(mContext)) { 
			// Replaying the click restores the highlight and writes the same two flags again.
			DontShow_tetView.performClick();
		} else{
			ShowAgain_textView.performClick();
		}
	}
 

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The activity must implement ItemSelector; otherwise this cast throws ClassCastException.
		menuClick = (ItemSelector) getActivity();
	}
}
