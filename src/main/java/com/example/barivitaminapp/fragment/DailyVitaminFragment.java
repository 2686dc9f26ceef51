/*
 * Shows the saved vitamin reminders as a list, each row paired with the product record for its
 * reminder, or a no-data message when there are none. The view is inflated once and kept in
 * rootView, and later calls to onCreateView reuse it. Reminders passed to the constructor feed
 * only the first build. onResume, and any later view creation, reload the reminders from
 * DatabaseHandler through setVitaminData. Both the reminder list and the matching product list go
 * to DailyVitaminReminderAdapter together with this fragment.
 */
package com.example.barivitaminapp.fragment;

import android.app.Activity;
import android.net.ParseException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.adapter.DailyVitaminReminderAdapter;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.galtaLia.main.LandingActivity;
import com.galtaLia.main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DailyVitaminFragment extends Fragment
{
	private View rootView;
	private DailyVitaminReminderAdapter mDailyVitaminReminderAdapter;
	private ListView listViewVitamins;
	private ImageView imgViewAddVitamin;
	private TextView txtViewNoData;
	private Activity mCurrentActivity;
	private DatabaseHandler mDataHandler;
	private ProductModalData mProductSelectedData;
	/**
	 * Reminders handed in by the constructor; only the first view build reads them.
	 */
	private ArrayList<VitaminReminderData> mVitaminReminderDataList;
	/**
	 * Products kept in the same order as the reminder list, so index i of each list belongs to the
	 * same reminder.
	 */
	private ArrayList<ProductModalData> selectedProductList;
	FragmentManager fragmentManager;

	public DailyVitaminFragment()
	{
		selectedProductList = new ArrayList<ProductModalData>();
	}

	public DailyVitaminFragment(ArrayList<VitaminReminderData> mVitaminReminderDataList)
	{
		super();
		this.mVitaminReminderDataList = mVitaminReminderDataList;
		selectedProductList = new ArrayList<ProductModalData>();
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The inflated view is kept across calls, so the widgets, the database handler and the
		// click listener are set up only once.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_daily_vitamin, container, false);

			initializeGUI();
			if(mVitaminReminderDataList!=null && mVitaminReminderDataList.size()>0)
			{
				
				listViewVitamins.setVisibility(View.VISIBLE);
				txtViewNoData.setVisibility(View.GONE);
				// Reminders are sorted with byName first, so the products below follow the same order.
				Collections.sort(mVitaminReminderDataList,byName);
				for (int i = 0; i < mVitaminReminderDataList.size(); i++)
				{
					// The first build looks products up by product id alone, while setVitaminData
					// passes both the product id and the reminder id.
					ProductModalData mProductModalData = mDataHandler.getSelectedProductData(mVitaminReminderDataList.get(i).getProduct_id());
					selectedProductList.add(mProductModalData);
					
				}
				
				mDailyVitaminReminderAdapter = new DailyVitaminReminderAdapter(getActivity(), mVitaminReminderDataList, selectedProductList, mDataHandler,DailyVitaminFragment.this);
				listViewVitamins.setAdapter(mDailyVitaminReminderAdapter);
			}else
			{
				listViewVitamins.setVisibility(View.GONE);
				txtViewNoData.setVisibility(View.VISIBLE);
			}

		}
		else
		{
			// A reused view may still be attached to its previous container. It is detached so the
			// caller can add it again, and the list is reloaded only in that case.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
			{
				parent.removeView(rootView);
				setVitaminData();
			}
		}

		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// Runs after onCreateView on every resume, so even the first display is rebuilt from the
		// database and replaces what the constructor's list produced.
		setVitaminData();

	}

	private void initializeGUI()
	{

		// mCurrentActivity is kept for onStart, which runs after this setup.
		mCurrentActivity = getActivity();

		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);
		fragmentManager = getActivity().getSupportFragmentManager();
		imgViewAddVitamin = (ImageView)rootView.findViewById(R.id.imgViewAddVitamin);
		listViewVitamins = (ListView) rootView.findViewById(R.id.listViewVitamins);
		txtViewNoData = (TextView) rootView.findViewById(R.id.txtViewNoData);

		// The add button needs the host activity to be a LandingActivity, because the click is
		// handed straight to that activity.
		imgViewAddVitamin.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				((LandingActivity)getActivity()).dailyVitaminFragment();
				
			}
		});
	
	}
	
	private void setVitaminData()
	{
		// This local list hides the field of the same name, so the constructor's list is left as
		// it was.
		ArrayList<VitaminReminderData> mVitaminReminderDataList = mDataHandler.getVitaminReminderData();
		if(mVitaminReminderDataList!=null && mVitaminReminderDataList.size()>0)
		{
			
			listViewVitamins.setVisibility(View.VISIBLE);
			txtViewNoData.setVisibility(View.GONE);
			Collections.sort(mVitaminReminderDataList,byName);
			// The same selectedProductList is refilled on every call. Without clearing it,
			// products would pile up and fall out of step with the reminders.
			selectedProductList.clear();
			for (int i = 0; i < mVitaminReminderDataList.size(); i++)
			{
				ProductModalData mProductModalData = mDataHandler.getSelectedProductDataNew(mVitaminReminderDataList.get(i).getProduct_id(),mVitaminReminderDataList.get(i).getReminderId());
				selectedProductList.add(mProductModalData);
				
			}
			
			mDailyVitaminReminderAdapter = new DailyVitaminReminderAdapter(getActivity(), mVitaminReminderDataList, selectedProductList, mDataHandler,DailyVitaminFragment.this);
			listViewVitamins.setAdapter(mDailyVitaminReminderAdapter);
			
			
			// Reached only when the list is non-empty, so the adapter has at least one row when
			// the rows are measured.
			getTotalHeightofListView(listViewVitamins);
		}
		else
		{
			listViewVitamins.setVisibility(View.GONE);
			txtViewNoData.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	  /**** Sets the height of the ListView so that all of its items are shown. ****/ 
	    private void getTotalHeightofListView(ListView listView) { 

	        // Each row is built with no recycled view and measured with no size limit, so the sum
	        // is the full natural height of all rows.
	        ListAdapter mAdapter = listView.getAdapter(); 

	        int totalHeight = 0; 

	        for (int i = 0; i < mAdapter.getCount(); i++) 
	        { 
	            View mView = mAdapter.getView(i, null, listView); 

	            mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); 

	            mView.measure( 
	                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),  
	                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 

	            totalHeight += mView.getMeasuredHeight(); 

	        } 

	        ViewGroup.LayoutParams params = listView.getLayoutParams(); 

	        // Dividers sit only between rows, so there are count minus one of them. For 3 rows of
	        // 100 px and a 2 px divider, the height is 300 + 2 * 2 = 304.
	        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1)); 

	        listView.setLayoutParams(params); 

	        listView.requestLayout(); 

	    } 

	    /**
	     * Orders reminders by name without regard to case. "apple" against "Banana" compares
	     * "apple" with "banana" and returns a negative value, so the apple reminder comes first.
	     */
	    static final Comparator<VitaminReminderData> byName = new Comparator<VitaminReminderData>() { 
	        @Override 
	        public int compare(VitaminReminderData ord1,
	                VitaminReminderData ord2) { 

	        	String name1 =null,name2=null;
	        	try
				{
					name1 = (ord1.getName());
					name2 = (ord2.getName());
				}catch(ParseException e)
				{
					e.printStackTrace();
				}

	            return(name1.toLowerCase().compareTo(name2.toLowerCase())); 
	        } 
	    }; 

	@Override 
	public void onStart() { 
	        super.onStart(); 
	        // Depends on mCurrentActivity, which initializeGUI sets during onCreateView, before
	        // onStart runs.
	        hide_keyboard(mCurrentActivity); 
	    } 

	    public static void hide_keyboard(Activity activity) { 
	        InputMethodManager inputMethodManager = (InputMethodManager)  activity.getSystemService(Activity.INPUT_METHOD_SERVICE); 
	        View view = activity.getCurrentFocus(); 
	        // When nothing has focus, a new View is created just to supply a window token for the
	        // hide request.
	        if (view == null) view = new View(activity); 
	        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); 
	    }

	


}
