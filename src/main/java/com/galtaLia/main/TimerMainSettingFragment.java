/*
 * Shows and edits three stored timer intervals and three reminder messages, all kept through
 * PreferenceUtils. onCreateView binds the views through initializeGUI and copies the stored values
 * into the seek bars, labels and text fields. It then attaches listeners that relabel each bar as
 * it moves. Save writes all six values back and clicks the timer tab, which asks the hosting
 * activity (the ItemSelector obtained in onActivityCreated) to show the timer screen. Cancel
 * zeroes only the three intervals.
 */
package com.galtaLia.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvorio.solution.activity.delegates.ItemSelector;
import com.galtaLia.util.PreferenceUtils;

public class TimerMainSettingFragment extends Fragment{

	private ImageView setting_main;	private ImageView timer_main;	private ImageView cancel_main;	private ProgressDialog mProgressDialog;
	private int flag = 0;    private SeekBar seek_eat_to_drink;	private SeekBar seek_drink_to_eat;	private SeekBar seek_eatToEat;
	private EditText YouCanDrinkText;	private EditText YouCanEatText;	private EditText YouShouldEat;
	private TextView txt_eat_to_drink_time;	private TextView txt_drink_to_eat_time;	private TextView txt_eat_to_eat_time;
	private Button  setting_save_btn;	private Button setting_cancel_btn;
	
	/**
	 * Hosting activity seen as an ItemSelector; it is null until onActivityCreated, so only click
	 * handlers run by the user may rely on it.
	 */
	private ItemSelector menuClick;
	
	public TimerMainSettingFragment() { 
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.timer_main_setting, container, false);
		initializeGUI(rootView);	
		
		// Progress is set here before the seek listeners are attached further down, so the label
		// has to be written by hand with the same wording rules: 0 or 1 is singular, 60 reads as
		// "1 Hour", and any other value such as 45 gives "45 Minutes".
		if (PreferenceUtils.getEattoDrinkTime(getActivity()) == 0) {
			seek_eat_to_drink.setProgress(0);
			txt_eat_to_drink_time.setText("0" + " Minute");
		} else {
			int etd = PreferenceUtils.getEattoDrinkTime(getActivity());
			seek_eat_to_drink.setProgress(etd);
			if (etd != 0 && etd != 1) {
				if (etd == 60) {
					txt_eat_to_drink_time.setText("1" + " Hour");
				}
				else {
					txt_eat_to_drink_time.setText(etd + " Minutes");
				}
			} else {
				txt_eat_to_drink_time.setText(etd + " Minute");
			}
		}
		if (PreferenceUtils.getDrinkToEatTime(getActivity())== 0) {
			seek_drink_to_eat.setProgress(0);
			txt_drink_to_eat_time.setText("0" + " Minute");
		} else {
			int dte = PreferenceUtils.getDrinkToEatTime(getActivity());
			seek_drink_to_eat.setProgress(dte);
			if (dte != 0 && dte != 1) {
				if (dte == 60) {
					txt_drink_to_eat_time.setText("1" + " Hour");
				} else {
					txt_drink_to_eat_time.setText(dte + " Minutes");
				}
			} else {
				txt_drink_to_eat_time.setText(dte + " Minute");
			}
		}
		// This interval counts seconds rather than minutes: 30 reads "30 Seconds" and 60 reads as
		// one minute.
		if (PreferenceUtils.getEatToEatTime(getActivity()) == 0) {
			seek_eatToEat.setProgress(0);
			txt_eat_to_eat_time.setText("0" + " Second");
		} else {
			int ete = PreferenceUtils.getEatToEatTime(getActivity());
			seek_eatToEat.setProgress(ete);
			if (ete != 0 && ete != 1) {
				if (ete == 60) {
					txt_eat_to_eat_time.setText("1" + " minute");
				} else {
					txt_eat_to_eat_time.setText(ete + " Seconds");
				}
			} else {
				txt_eat_to_eat_time.setText(ete + " Second");
			}
		}
		// Saved messages replace the layout's default texts, so that save keeps them.
		if (!PreferenceUtils.getEatText(getActivity()).equals("")) {
			YouCanEatText.setText(PreferenceUtils.getEatText(getActivity()));
		}
		if (!PreferenceUtils.getDrinkText(getActivity()).equals("")) {
			YouCanDrinkText.setText(PreferenceUtils.getDrinkText(getActivity()));
		}
		if (!PreferenceUtils.getEatToEatText(getActivity()).equals("")) {
			YouShouldEat.setText(PreferenceUtils.getEatToEatText(getActivity()));
		}
		
		// The three tab icons act as a single-choice group: each click selects its own icon and
		// deselects the other two.
		setting_main.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) { 
				setting_main.setSelected(true);
				timer_main.setSelected(false);
				cancel_main.setSelected(false);				
			}
		});
		
		timer_main.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) { 
				setting_main.setSelected(false);
				timer_main.setSelected(true);
				cancel_main.setSelected(false);	
				
				// The hosting activity switches screens by this tag; the save button reuses this
				// click to leave the settings screen.
				menuClick.onMenuButtonClick("TIMER_MAIN_FRAGMENT", false);
			}
		});
		
		cancel_main.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
			
			}
		});
		// Marks the settings tab as current; this works at this point because this listener never
		// touches menuClick, which is still null until onActivityCreated.
		setting_main.performClick();
		
		
		seek_eat_to_drink.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) { 
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { 
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				 
				// Same wording as the initial labels: progress 1 gives "1 Minute", 2 gives "2
				// Minutes", 60 gives "1 Hour".
				if (progress != 0 && progress != 1) {
					if (progress == 60) {
						txt_eat_to_drink_time.setText("1" + " Hour");
					} else 
						txt_eat_to_drink_time.setText(progress + " Minutes");
				} else {
						txt_eat_to_drink_time.setText(progress + " Minute");
				
				}
			}
		});
		
		
		seek_drink_to_eat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { 
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) { 
				if (progress != 0 && progress != 1) {
					if (progress == 60) {
						txt_drink_to_eat_time.setText("1" + " Hour");
					} else 
						txt_drink_to_eat_time.setText(progress + " Minutes");
				} else {
						txt_drink_to_eat_time.setText(progress + " Minute"); 
				} 
			}
		});
		
		
		seek_eatToEat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Seconds scale: 60 becomes "1 Minute", 0 and 1 stay singular, anything else reads
				// "N Seconds".
				if (progress != 0 && progress != 1) {
					if (progress == 60) {
						txt_eat_to_eat_time.setText("1" + " Minute");
					} else {	
						txt_eat_to_eat_time.setText(progress + " Seconds");
					}
				} else {
						txt_eat_to_eat_time.setText(progress + " Second");
				} 
			}
		});
		
		setting_save_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)  {
				
				// Bar positions become the stored intervals and the edited texts the stored
				// messages, which onCreateView restores the next time this screen is built.
				PreferenceUtils.setEattoDrinkTime(getActivity(), seek_eat_to_drink.getProgress());
				PreferenceUtils.setDrinkToEatTime(getActivity(), seek_drink_to_eat.getProgress());
				PreferenceUtils.setEatToEatTime(getActivity(), seek_eatToEat.getProgress());
				PreferenceUtils.setEatText(getActivity(),YouCanEatText.getText().toString());
				PreferenceUtils.setDrinkText(getActivity(),YouCanDrinkText.getText().toString());
				PreferenceUtils.setEatToEatText(getActivity(),YouShouldEat.getText().toString());
				// Clicking the timer tab both reselects its icon and asks the activity to show the
				// timer screen.
				timer_main.performClick();
			}
		});
		
		setting_cancel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				// Zeroes only the three stored intervals; the messages keep their saved text.
				// Moving the bars back to 0 makes SeekBar call the listeners above, which relabel
				// them as 0 when the position actually changes.
				PreferenceUtils.setEattoDrinkTime(getActivity(), 0);
				PreferenceUtils.setDrinkToEatTime(getActivity(), 0);
				PreferenceUtils.setEatToEatTime(getActivity(), 0);
				seek_eat_to_drink.setProgress(0);
				seek_drink_to_eat.setProgress(0);
				seek_eatToEat.setProgress(0); 
			}
		});
	
		return rootView;
	}

	/**
	 * Looks up every view held in the fields; it must run before onCreateView touches any of them.
	 */
	private void initializeGUI(View rootView) {
		setting_main = (ImageView)rootView.findViewById(R.id.setting_main_imageview);
		timer_main = (ImageView)rootView.findViewById(R.id.timer_main_imageview);
		cancel_main = (ImageView)rootView.findViewById(R.id.cancel_main_imageview);
	
		seek_eat_to_drink = (SeekBar) rootView.findViewById(R.id.seekbar_eatingTodrink);
		seek_drink_to_eat = (SeekBar) rootView.findViewById(R.id.seekbar_drinkToeat);
		seek_eatToEat = (SeekBar) rootView.findViewById(R.id.seekbar_eatingToEat);
	 	
		txt_eat_to_drink_time = (TextView) rootView.findViewById(R.id.EatToDrinkTime_textView);
		txt_drink_to_eat_time = (TextView) rootView.findViewById(R.id.DrinkToEatTime_textView);
		txt_eat_to_eat_time = (TextView) rootView.findViewById(R.id.EatToEatTime_textView);
		
		
		setting_save_btn = (Button) rootView.findViewById(R.id.timer_setting_save);
		setting_cancel_btn = (Button) rootView.findViewById(R.id.timer_setting_cancel);
		
		YouCanDrinkText = (EditText) rootView.findViewById(R.id.YouCanDrink);
		YouCanEatText = (EditText) rootView.findViewById(R.id.YouCanEat);
		YouShouldEat = (EditText) rootView.findViewById(R.id.YouShouldEat);
	}
	
	

	 

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so menuClick is set before the user can click. The hosting
		// activity must implement ItemSelector or this cast throws ClassCastException.
		menuClick = (ItemSelector)getActivity(); 
	}

}
