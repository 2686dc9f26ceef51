/*
 * Lets the user pick the weekdays a reminder repeats on and returns them to the reminder screen.
 * Rows are built in onResume from the reminder_days and days_id arrays and are pre-ticked from
 * ids, which holds either "Everyday" or a comma-separated list of day ids. Tapping a row flips it
 * and rechecks isAllChecked, and the top row ticks or clears every row. Done joins the ticked day
 * ids with commas into the reminder field of each AddReminderFragment or EditReminderFragment the
 * manager holds, then pops the stack.
 */
package com.example.barivitaminapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.barivitaminapp.adapter.SelectFromListAdapter;
import com.example.barivitaminapp.modal.RepeatDaysModal;
import com.galtaLia.main.R;

import java.util.ArrayList;
import java.util.List;

public class VitaminReminderFragment extends Fragment {

	private ImageView btnSubmitReminder;
	private ListView listViewReminder;
	private String[] daysArray,days_id;
	private FragmentManager fragmentManager;

	public RelativeLayout topCheckLayout;
	private ArrayList<RepeatDaysModal> repeatDaysModals;
	private SelectFromListAdapter mSelectFromListAdapter;
	/**
	 * The joined ticked day ids built on Done; reset at the start of each click.
	 */
	private String pre_selected_ids="";
	/**
	 * Set by the caller before display. If it is empty, every row starts unticked.
	 */
	public String ids="";
	/**
	 * Records whether every row is ticked, so the top row knows whether its next tap should tick
	 * all rows or clear them.
	 */
	private boolean isAllChecked=false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_vitamin_reminder, container, false);
		initializeGUI(rootView);
		btnSubmitReminder.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

				pre_selected_ids="";
				List<Fragment> stackFragments=fragmentManager.getFragments();

				for(int i=0;i<stackFragments.size();i++)
				{

					if(stackFragments.get(i) instanceof AddReminderFragment)
					{
						AddReminderFragment addReminderFrag=(AddReminderFragment)stackFragments.get(i);
						pre_selected_ids = "";
						// For ticked ids "1" and "3", the loop builds "1,3," and the trailing
						// comma is then cut to give "1,3". With nothing ticked, the result stays
						// empty.
						for (int k = 0; k < repeatDaysModals.size(); k++) {
							if (repeatDaysModals.get(k).isChecked())
								pre_selected_ids = pre_selected_ids + repeatDaysModals.get(k).getDayId() + ",";
						}
						if (pre_selected_ids.length() > 0)
							pre_selected_ids = pre_selected_ids.substring(0, pre_selected_ids.length() - 1);
						addReminderFrag.reminder="";
						addReminderFrag.reminder=pre_selected_ids;
					}else if(stackFragments.get(i) instanceof EditReminderFragment)
					{
						EditReminderFragment editReminderFrag=(EditReminderFragment)stackFragments.get(i);
						for(int  k=0; k<repeatDaysModals.size(); k++){
							if(repeatDaysModals.get(k).isChecked()) {
								pre_selected_ids = pre_selected_ids + repeatDaysModals.get(k).getDayId() + ",";
							}
						}
						if(pre_selected_ids.length()>0){
							pre_selected_ids = pre_selected_ids.substring(0, pre_selected_ids.length()-1);
						}
						editReminderFrag.reminder=pre_selected_ids;
					}

				}
				fragmentManager.popBackStack();
			}
		});
		return rootView;
	}

	private void initializeGUI(View rootView) {
		fragmentManager = getActivity().getSupportFragmentManager();
		listViewReminder = (ListView) rootView.findViewById(R.id.listViewReminder);
		topCheckLayout = (RelativeLayout) rootView.findViewById(R.id.topCheckLayout);
		btnSubmitReminder = (ImageView) rootView.findViewById(R.id.imgViewDone);
		daysArray = getResources().getStringArray(R.array.reminder_days);
		// days_id must have at least as many entries as reminder_days, because both arrays are
		// read at the same index.
		days_id = getResources().getStringArray(R.array.days_id);
		repeatDaysModals = new ArrayList<RepeatDaysModal>();

		listViewReminder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Flips the tapped row and redraws. It then updates isAllChecked so the top row's
				// next tap acts on the new state.
				if(repeatDaysModals.get(i).isChecked())
					repeatDaysModals.get(i).setChecked(false);
				else
					repeatDaysModals.get(i).setChecked(true);
				mSelectFromListAdapter.notifyDataSetChanged();
				checkifAllSelected();
			}
		});

		topCheckLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Clears all rows when isAllChecked is set, and ticks them all otherwise.
				if(isAllChecked)
				{
					isAllChecked=false;
					setAllSelected(false);
				}
				else
				{
					isAllChecked=true;
					setAllSelected(true);
				}

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// The rows are built from ids on the first resume; a later resume keeps them as ticked.
		boolean wasAlreadyChecked=false;
		String[] arr = new String[0];
		if(ids != null && !ids.equalsIgnoreCase(""))
		{
			// Everyday, matched in any case, ticks every row. Any other value is split on commas,
			// so "2,4" gives the ids 2 and 4.
			if(ids.equalsIgnoreCase("Everyday"))
				wasAlreadyChecked=true;
			else {
				wasAlreadyChecked=false;
				arr = ids.split(",");
			}
		}

		for (int i = repeatDaysModals.size(); i < daysArray.length; i++) {
			RepeatDaysModal mRepeatDaysModal = new RepeatDaysModal();
			mRepeatDaysModal.setDay(daysArray[i]);
			mRepeatDaysModal.setDayId(days_id[i]);
			if(wasAlreadyChecked)
				mRepeatDaysModal.setChecked(true);
			else {
				if(arr.length>0) {
					// A row ends up ticked if any id matches its day id. With ids "2,4" and day id
					// "4", "2" leaves the row unticked, then "4" ticks it and stops the loop.
					for (String anArr : arr) {
						if (anArr.equalsIgnoreCase(days_id[i])) {
							mRepeatDaysModal.setChecked(true);
							break;
						} else {
							mRepeatDaysModal.setChecked(false);
						}
					}
				}else mRepeatDaysModal.setChecked(false);
			}
			repeatDaysModals.add(mRepeatDaysModal);
		}
		// A new adapter is set on every resume, over the same list of rows.
		mSelectFromListAdapter = new SelectFromListAdapter(getActivity(), repeatDaysModals);
		listViewReminder.setAdapter(mSelectFromListAdapter);
	}

	/**
	 * i stops at the first unticked row, or at the list size if none is unticked. isAllChecked is
	 * set only when i ends at 7, as it does with seven rows all ticked.
	 */
	private void checkifAllSelected() {
		int i=0;
		for(;i<repeatDaysModals.size();i++)
		{
			if(repeatDaysModals.get(i).isChecked())
				continue;
			else
				break;
		}

		if(i==7)
		{
			isAllChecked=true;
		}
		else
			isAllChecked=false;

	}

	/**
	 * Sets every row to the given state and redraws. isAllChecked is updated by the caller, not
	 * here.
	 */
	private void setAllSelected(boolean type) {
		for(int i=0;i<repeatDaysModals.size();i++)
		{
			repeatDaysModals.get(i).setChecked(type);
		}
		mSelectFromListAdapter.notifyDataSetChanged();
	}

}
