/*
 * Shows the user's journal entries from the database in a searchable list, with a delete mode and
 * links to other journal screens. onResume loads the entries twice: one list is shown, and the
 * other is kept whole as the base for searching. Each change to the search box text calls
 * doFilter, which rebuilds the shown list from that base. The edit button flips every shown
 * entry's editable flag and rebuilds the adapter. Each row then shows a delete button that removes
 * its entry from the database, the base list and the shown list. Navigation goes through the
 * hosting activity as an ItemSelector, obtained in onActivityCreated.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.ItemSelector;
import com.galtaLia.objModel.JournalBean;
import com.galtaLia.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class JournalFirstFragment extends Fragment implements TextWatcher{

	private ImageView EditImageView,PlusImageView,calenderImage;
	private TextView dateText,upperText;
	private ListView mListView;
	private EditText mSearchEditText;

	//mJornalBaseArrayList keeps the unfiltered list for searching
	private ArrayList<JournalBean> mJornalArrayList,mCreatedFilterList,mJornalBaseArrayList;
	private JournalListAdapter mJournalListAdapter;

	private JSONArray badgeArray1;
	private ItemSelector menuClick;

	private JournalBean mJournalBean;
	private Context mContext;
	/**
	 * Set by the first onResume, so the header date is computed and stored once per fragment
	 * instance; later resumes only read the stored value back.
	 */
	private boolean flag=false;
	private DatabaseHandler mDataHandler;
	private Activity mCurrentActivity;
	private JSONObject welcomeCheck,newbadgeCheckObj;
	/**
	 * True while delete mode is on; the edit button flips it, and deleting a row or changing the
	 * search text sets it back to false.
	 */
	private boolean flag_Del=false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.journal_first, container, false);

		initializeGUI(rootView);
		
		FlurryAgent.logEvent("Journal Page");
		
		// Kept for the preference calls in onResume and for the adapter that doFilter builds.
		mContext=getActivity();

		//click event
		calenderImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These handlers navigate through menuClick, which onActivityCreated sets from the
				// hosting activity.
				menuClick.onMenuButtonClick("JOURNAL_Third", false);
			}
		});

		PlusImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuClick.onMenuButtonClick("JOURNAL_Second", false);
			}
		});
		EditImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//toggle delete mode for all entries
				if(mJornalArrayList!=null)
				{
					if(mJornalArrayList.size()>0)
					{
						// Every shown entry gets the same editable value as flag_Del, so all rows
						// enter or leave delete mode together.
						if(flag_Del)
						{
							flag_Del=false;
							for(int i=0;i<mJornalArrayList.size();i++)
							{
								mJornalArrayList.get(i).setEditable(flag_Del);
							}
						}
						else
						{
							flag_Del=true;
							for(int i=0;i<mJornalArrayList.size();i++)
							{
								mJornalArrayList.get(i).setEditable(flag_Del);

							}
						}
						if(mJornalArrayList!=null)
						{
							// A new adapter is set instead of notifying the old one, so getView
							// runs again for each row and shows or hides its delete button from
							// the new flag.
							mJournalListAdapter = new JournalListAdapter(getActivity(), mJornalArrayList);
							mListView.setAdapter(mJournalListAdapter);
						}
					}
				}
			}
		});


		return rootView;
	}

	private void initializeGUI(View rootView){
		mCurrentActivity = getActivity();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);


		EditImageView=(ImageView)rootView.findViewById(R.id.journal_edit_btn);
		PlusImageView=(ImageView)rootView.findViewById(R.id.journal_plus_btn);
		calenderImage=(ImageView)rootView.findViewById(R.id.journal_calender_image);

		dateText=(TextView)rootView.findViewById(R.id.journal_second_date);

		mListView=(ListView)rootView.findViewById(R.id.jornal_first_listView);

		upperText=(TextView)rootView.findViewById(R.id.journal_first_middle);

		mSearchEditText=(EditText)rootView.findViewById(R.id.journal_first_editText);
		mSearchEditText.addTextChangedListener(this);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws ClassCastException if the hosting activity does not implement
		// ItemSelector.
		menuClick = (ItemSelector) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();

		mJornalArrayList=new ArrayList<JournalBean>();

		if(!flag)
		{
			Calendar cal = Calendar.getInstance();

			//Date.toString() looks like "EEE MMM dd HH:mm:ss zzz yyyy"
			String[] str_date = (cal.getTime() + "").split(" ");

			// Tokens 0, 1, 2 and 5 are the weekday, month, day of month and year; parsing the day
			// drops a leading zero, so a token 05 is written as 5 in the form month day, year
			// (weekday).
			String day = str_date[0];
			String mm = str_date[1];
			int date = Integer.parseInt(str_date[2]);
			int yr = Integer.parseInt(str_date[5]);
			String CurrentDate=(mm + " " + date + ", " + yr + " ("+ day + ")");
			flag=true;

			PreferenceUtils.setCurrentDateDay(mContext,CurrentDate);
		}

		// The header is read back from preferences, so it keeps the value stored on the first
		// resume of this instance.
		dateText.setText(PreferenceUtils.getCurrentDateDay(mContext));
		// Getting all journal entries
		mJornalArrayList=mDataHandler.getJournalData();
		// Read a second time to serve as the unfiltered base that doFilter and deletion work from,
		// while the shown list is replaced on each search.
		mJornalBaseArrayList=mDataHandler.getJournalData();

		// With no entries the list and its click listener are left unchanged, and the empty-state
		// text is shown instead.
		if(mJornalArrayList.size()>0)
		{
			upperText.setVisibility(View.GONE);
			try {
				mJournalListAdapter = new JournalListAdapter(getActivity(), mJornalArrayList);
				mListView.setAdapter(mJournalListAdapter);

				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
					{
						// The listener reads the field mJornalArrayList at click time, so after a
						// search the position indexes the filtered list; the entry's id opens it
						// for editing.
						menuClick.onMenuButtonClick("JOURNAL_Second", false, "edit", mJornalArrayList.get(arg2).getId());

					}

				});
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}
		else
		{
			upperText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		//HIDE KEYBOARD WHEN PAUSE
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard the search box opened, using the window token of the fragment's
		// view.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

	/**
	 * Binds entries to row_journal_first rows. Its own mJornalArrayList field shadows the
	 * fragment's field, so inside the adapter that name means the list it was built with.
	 */
	private class JournalListAdapter extends BaseAdapter {

		private ArrayList<JournalBean> mJornalArrayList;
		private Context ctx;
		private LayoutInflater inflater;

		public JournalListAdapter(Context context,ArrayList<JournalBean> mJornalArrayList) {
			ctx = context;
			this.mJornalArrayList = mJornalArrayList;
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mJornalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return mJornalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are list positions, so they shift when rows are removed or filtered.
			return position;
		}

		private class ViewHolder {
			TextView row_text_insideApple,DateText,About_DayText;
			ImageView HappySadFace;
			ImageButton imgBtnDel;
		}

		public View getView(final int position, View aConvertView,ViewGroup parent) {
			
			ViewHolder mViewHolder;
			// A row is inflated and its views looked up only when no recycled view is given; a
			// recycled row reuses the holder kept in its tag.
			if (aConvertView == null) 
			{
				aConvertView = inflater.inflate(R.layout.row_journal_first,null);
				mViewHolder = new ViewHolder();
				
				mViewHolder.row_text_insideApple = (TextView)aConvertView.findViewById(R.id.inside_apple_text);
				mViewHolder.DateText = (TextView)aConvertView.findViewById(R.id.journal_about_date_text);
				mViewHolder.About_DayText = (TextView)aConvertView.findViewById(R.id.jornal_about_dayText);
				mViewHolder.HappySadFace = (ImageView)aConvertView.findViewById(R.id.jornal_smile_iamgeView);
				mViewHolder.imgBtnDel=(ImageButton)aConvertView.findViewById(R.id.journal_deleteBtn);
				aConvertView.setTag(mViewHolder);
			} 
			else
			{		
				mViewHolder =(ViewHolder) aConvertView.getTag();
			}

			// The button carries its row position in its tag for the click handler, and starts
			// hidden because a recycled row may still show it from an earlier entry.
			mViewHolder.imgBtnDel.setTag(position);
			mViewHolder.imgBtnDel.setVisibility(View.GONE);
			
			mViewHolder.row_text_insideApple.setText(mJornalArrayList.get(position).getHungerCount());
			mViewHolder.DateText.setText(mJornalArrayList.get(position).getDate());
			mViewHolder.About_DayText.setText(mJornalArrayList.get(position).getMessage());
			// The happy count is stored as text and parsed here; a value of 4 gives the sad face
			// and 5 or more the smiley, and non-numeric text throws NumberFormatException.
			if(Integer.parseInt(mJornalArrayList.get(position).getHappyCount())<5)
			{
				mViewHolder.HappySadFace.setBackgroundResource(R.drawable.journal_first_sad);
			}
			else
			{
				mViewHolder.HappySadFace.setBackgroundResource(R.drawable.journal_first_smiley);
			}

			if(mJornalArrayList.get(position).isEditable())
			{
				mViewHolder.imgBtnDel.setVisibility(View.VISIBLE);
			}

			mViewHolder.imgBtnDel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos=Integer.parseInt(v.getTag().toString());

					// The entry is deleted from the database, then from the base list by
					// case-insensitive id match (first match only), and only then from the shown
					// list, because the base-list search reads the id at pos before that row is
					// removed.
					mDataHandler.deleteJournalData(mJornalArrayList.get(pos).getId());
					if(mJornalBaseArrayList!=null)
					{
						for(int i=0;i<mJornalBaseArrayList.size();i++)
						{
							if(mJornalBaseArrayList.get(i).getId().equalsIgnoreCase(mJornalArrayList.get(pos).getId()))
							{
								mJornalBaseArrayList.remove(i);
								break;
							}
						}
					}

					mJornalArrayList.remove(pos);
					mJournalListAdapter.notifyDataSetChanged();
					// Clears the delete-mode flag only; the remaining entries keep their editable
					// value until the next toggle or search.
					flag_Del=false;
				}
			});

			return aConvertView;
		}
	}

	/**
	 * Rebuilds the shown list from the base list for the current search text, then sets a new
	 * adapter with delete mode off.
	 */
	public void doFilter() {
		// Search text restored with a recreated view arrives before onResume loads the base list;
		// onResume shows the list then.
		if(mJornalBaseArrayList==null)
		{
			return;
		}
		String TextToSearch=mSearchEditText.getText().toString();
		mJornalArrayList=new ArrayList<JournalBean>();
		// empty search shows the original array, else filter it
		if(TextToSearch.length()==0){
			mJornalArrayList.clear();
			//add all the row into array
			mJornalArrayList.addAll(mJornalBaseArrayList);
		}
		else
		{
			for (JournalBean wp : mJornalBaseArrayList) {
				
				// A case-insensitive substring test on the message in the default locale, so a
				// search for Run matches a message reading morning run.
				if (wp.getMessage().toLowerCase(Locale.getDefault()).contains(TextToSearch.toLowerCase(Locale.getDefault())))
				{							
					mJornalArrayList.add(wp);
				}
			}
		}
		if(mJornalArrayList!=null)
		{
			// Any change to the search text ends delete mode and clears every shown entry's
			// editable flag before the new adapter is set.
			flag_Del=false;
			for(int i=0;i<mJornalArrayList.size();i++)
			{
				mJornalArrayList.get(i).setEditable(false);
			}
			JournalListAdapter mJournalListAdapter = new JournalListAdapter(mContext, mJornalArrayList);
			mListView.setAdapter(mJournalListAdapter);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filtering runs on every change to the search text, one character at a time.
		doFilter();
	}
}
