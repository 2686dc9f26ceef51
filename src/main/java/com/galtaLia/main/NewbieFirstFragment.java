package com.galtaLia.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.adapter.ToDoListAdapter;
import com.jalvorio.solution.activity.delegates.ItemSelector;
import com.galtaLia.objModel.TodoReminderData;

import java.util.ArrayList;

public class NewbieFirstFragment extends Fragment {
	private ImageView NewbieEdit, NewbiePlusbtn;
	public ListView NewbieList; 
	private TextView txtViewNoData;

	private Context mContext;

	public ToDoListAdapter mToDoListAdapter;
	public ArrayList<TodoReminderData> mNewbieTaskBeanList;
	private DatabaseHandler mDataHandler;
	private Activity mCurrentActivity;

	/**
	 * Mirrors the editable value last written to all rows by the edit button.
	 */
	private boolean isEditable=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.newbie_first, container, false);

		initializeGUI(rootView);

		NewbiePlusbtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				((JournalActivity)getActivity()).addNewbieThirdFragment();
			}
		});
		NewbieEdit.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Does nothing while there are no reminders; in that case onResume has already
				// hidden this button.
				if (mNewbieTaskBeanList!=null && mNewbieTaskBeanList.size()>0) {
					// Each tap flips every row to the opposite state, then redraws the list.
					if (isEditable) {
						for (int i = 0; i < mNewbieTaskBeanList.size(); i++) {
							mNewbieTaskBeanList.get(i).setEditable(false);
						}
						isEditable=false;
					}
					else {
						for (int i = 0; i < mNewbieTaskBeanList.size(); i++) {
							mNewbieTaskBeanList.get(i).setEditable(true);
						}
						isEditable=true;
					}
					// The adapter normally exists already from onResume; the else branch builds
					// and attaches one if it does not.
					if (mToDoListAdapter!=null) {
						mToDoListAdapter.notifyDataSetChanged();
					}
					else {
						mToDoListAdapter=new ToDoListAdapter(getActivity(), mNewbieTaskBeanList, NewbieFirstFragment.this,mDataHandler);
						NewbieList.setAdapter(mToDoListAdapter);
					}
				}
			}
		});
		NewbieList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Completed reminders are not opened. Others are sent to the host with their
				// reminder id so the second fragment can load that reminder for editing.
				if (!mNewbieTaskBeanList.get(position).isCompleted()) {
					menuClick.onMenuButtonClick("NEWBIE_SECOND_FRAGMENT", false,"edit",mNewbieTaskBeanList.get(position).getTodoRemId());	
				}
			}
		});
		return rootView;
	}	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Reloaded on every resume, so changes saved in the other newbie screens appear when the
		// user comes back.
		mNewbieTaskBeanList=mDataHandler.getTodoReminderData();
		if (mNewbieTaskBeanList!=null && mNewbieTaskBeanList.size()>0) {
			NewbieList.setVisibility(android.view.View.VISIBLE);
			txtViewNoData.setVisibility(android.view.View.GONE);
			NewbieEdit.setVisibility(View.VISIBLE);
			// A new adapter is built rather than notified, because the list object itself has just
			// been replaced.
			mToDoListAdapter=new ToDoListAdapter(getActivity(), mNewbieTaskBeanList, this,mDataHandler);
			NewbieList.setAdapter(mToDoListAdapter);
		}
		else {
			// A null or empty result hides the list and the edit button and shows the no-data text
			// instead.
			NewbieList.setVisibility(android.view.View.GONE);
			txtViewNoData.setVisibility(android.view.View.VISIBLE);
			NewbieEdit.setVisibility(View.GONE);
		}
	}



	// initialize the GUI variables.
	private void initializeGUI(View rootView) 
	{
		mCurrentActivity = getActivity();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);
		mContext=getActivity();
		NewbieEdit = (ImageView) rootView.findViewById(R.id.newbieEditImageView);
		NewbiePlusbtn=(ImageView)rootView.findViewById(R.id.newbie_plus_btn);
		NewbieList = (ListView) rootView.findViewById(R.id.NewbieFirst_listView);   
		txtViewNoData=(TextView) rootView.findViewById(R.id.txtViewNoData);  

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity is cast to ItemSelector here. The row click listener depends on it, so
		// a host that does not implement it fails with a ClassCastException at this point.
		menuClick = (ItemSelector) getActivity();
	}
	private ItemSelector menuClick;
	@Override
	public void onPause() 
	{
		super.onPause();
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Same keyboard dismissal as the other newbie fragments, run on every pause.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
}
