package com.galtaLia.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvorio.solution.activity.delegates.ItemSelector;
import com.galtaLia.objModel.NewbieTaskBean;
import com.galtaLia.util.AppUtility;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewbieThirdFragment extends Fragment {
	private ImageView NewbieClose, NewbieTickbtn;
	private ListView NewbieList;
	private TextView txtViewAddNewTodo;
	private Context mContext;
	private ArrayList<NewbieTaskBean> mNewbieArrayList;
	private ArrayList<NewbieTaskBean> mResponceDataArray;
	private NewbieTaskBean mNewbieTaskBean;
	private TodoListAdapter mTodoListAdapter;
	private NewbieThirdFragment fragContext;
	private FragmentManager fragmentManager;
	public TreeSet<String> mTaskTreeSet;
	/**
	 * The bean chosen in the list, or null when nothing is selected. It is written by the row
	 * click listener and read by the tick button.
	 */
	private NewbieTaskBean selectedNewBietaskBean;
	private ItemSelector menuClick;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.newbie_third, container, false);
		initializeGUI(rootView);
		fragContext = this;
		mNewbieArrayList = new ArrayList<NewbieTaskBean>();
		fragmentManager = getActivity().getSupportFragmentManager();
		NewbieTickbtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Without a selection the user gets a prompt instead of moving on.
				if (selectedNewBietaskBean == null)
				{
					AppUtility.showDoalogPopUp(getActivity(), "Please select a To-Do.");
				} 
				else 
				{
					((JournalActivity)getActivity()).addNewBieSecondFragment(selectedNewBietaskBean,"todoList");
				}
			}
		});
		NewbieClose.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Cleared before popping, so the old choice is not carried back if this instance
				// is shown again.
				selectedNewBietaskBean = null;
				fragmentManager.popBackStack();
			}
		});

		txtViewAddNewTodo.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				((JournalActivity)getActivity()).addNewbieAddTodoFragment();
			}
		});
		return rootView;
	}
	@Override
	public void onResume() 
	{
		super.onResume();
		// The list is fetched again on every resume, which replaces the adapter and its beans.
		new NewbieTodoAsyncTask().execute();
	}

	class NewbieTodoAsyncTask extends AsyncTask<Void, Void, Void>
	{
		private ProgressDialog mProgressDialog;
		private String mTodoResponse;
		@Override
		protected void onPreExecute() {
			// The loading dialog appears only on the first load, while no adapter exists yet;
			// later reloads refresh without it.
			if (mTodoListAdapter == null) 
			{
				mProgressDialog = ProgressDialog.show(mContext, "", "Loading...", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Any network failure is swallowed, which leaves mResponceDataArray as it was before
			// this run for onPostExecute to use.
			try 
			{				
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mTodoResponse = commonPost.newbieTodoList();
				mResponceDataArray=new ArrayList<NewbieTaskBean>();
				mResponceDataArray = getTodoModelListParse(mTodoResponse);

			} 
			catch (Exception ex) 
			{

			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// The dialog exists only if onPreExecute created it.
			if(mProgressDialog != null && mProgressDialog.isShowing())
			{
				mProgressDialog.dismiss();
			}

			try {

				// The adapter is rebuilt on each load, which also makes later loads skip the
				// loading dialog.
				mTodoListAdapter = new TodoListAdapter(mContext, mResponceDataArray);
				NewbieList.setAdapter(mTodoListAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
	}
	/**
	 * Turns the server reply into beans. It reads the "response" array and makes one
	 * NewbieTaskBean per element, setting the description unless the value is the text "null". For
	 * example, {"response":[{"description":"Walk"},{"description":"null"}]} yields two beans, and
	 * the second has no description set. Parsing stops at the first error and returns the beans
	 * built so far, so malformed or missing input gives a partial or empty list, never null.
	 */
	public static ArrayList<NewbieTaskBean> getTodoModelListParse(String strContent) 
	{
		ArrayList<NewbieTaskBean> todoList = new ArrayList<NewbieTaskBean>();   
		try 
		{
			JSONObject jsonObject = new JSONObject(strContent);
			JSONArray todoJsonArray = jsonObject.getJSONArray("response");

			for (int i = 0; i < todoJsonArray.length(); i++) {
				NewbieTaskBean todoBean = new NewbieTaskBean();
				JSONObject strTodoJson = todoJsonArray.getJSONObject(i);


				// Android's org.json returns a JSON null from getString as the text "null", hence
				// the string comparison.
				if (strTodoJson.getString("description") != null && !strTodoJson.getString("description").equalsIgnoreCase("null")) {
					todoBean.setTodoDescription(todoJsonArray.getJSONObject(i).getString("description"));
				}

				todoList.add(todoBean);
			}
			return todoList;
		} 
		catch (Exception e) 
		{ 
			return todoList;
		}
	}

	/**
	 * Draws each bean with a tick or a blank image from its selected flag and handles selection
	 * taps on each row itself.
	 */
	private class TodoListAdapter extends BaseAdapter
	{
		ViewHolder mViewHolder;
		private Context ctx;
		ArrayList<NewbieTaskBean> mNewbieTaskBeanList;
		LayoutInflater inflater;
		RadioGroup mRadioGroup;
		public TodoListAdapter(Context context,ArrayList<NewbieTaskBean> mNewbieTaskBeanList) 
		{
			ctx = context;
			this.mNewbieTaskBeanList = mNewbieTaskBeanList;
			inflater = LayoutInflater.from(context);
			mRadioGroup = null;
		}
		@Override
		public int getCount() {
			return mNewbieTaskBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			return mNewbieTaskBeanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder mViewHolder;
			// View-holder reuse: the row's views are inflated and looked up once, then kept in the
			// row's tag.
			if (convertView == null) 
			{
				mViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.row_todolist, null);

				mViewHolder.txtViewTodoList = (TextView)convertView.findViewById(R.id.txtViewTodoList);
				mViewHolder.cbTodoList= (ImageView)convertView.findViewById(R.id.cbTodoList);
				mViewHolder.mRelativeLayout =(RelativeLayout)convertView.findViewById(R.id.RlViewTodoList);
				
				convertView.setTag(mViewHolder);

			} 
			else
			{
				mViewHolder = (ViewHolder) convertView.getTag();
			}
		
			// The current position is stored on the clickable layout, so the shared listener finds
			// the right bean even after the row is recycled for another position.
			mViewHolder.mRelativeLayout.setTag(position);
			mViewHolder.txtViewTodoList.setText(mNewbieTaskBeanList.get(position).getTodoDescription());
			if (mNewbieTaskBeanList.get(position).isSelected()) 
			{
				mViewHolder.cbTodoList.setImageResource(R.drawable.tick);
			} 
			else 
			{
				mViewHolder.cbTodoList.setImageResource(R.drawable.shadow_alpha);
			}

			mViewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Tapping the selected row deselects it, and tapping any other row selects it
					// and clears all the rest. For example, with row 1 selected, tapping row 3
					// leaves only row 3 ticked and selectedNewBietaskBean pointing at it.
					int pos=(Integer) view.getTag();
					for (int i = 0; i < mNewbieTaskBeanList.size(); i++) 
					{
						if(i==pos)
						{
							if (mNewbieTaskBeanList.get(i).isSelected()) {
								mNewbieTaskBeanList.get(i).setSelected(false);
								selectedNewBietaskBean = null;
							}
							else {
								mNewbieTaskBeanList.get(i).setSelected(true);
								selectedNewBietaskBean = mNewbieTaskBeanList.get(i);
							}

						}
						else {
							mNewbieTaskBeanList.get(i).setSelected(false);
						}
					}
					// The adapter normally exists already, so this usually just redraws the new
					// tick states.
					if (mTodoListAdapter == null) 
					{
						mTodoListAdapter = new TodoListAdapter(mContext,mNewbieTaskBeanList);
						NewbieList.setAdapter(mTodoListAdapter);

					} 
					else 
					{
						mTodoListAdapter.notifyDataSetChanged();
					}
				}
			});
		
			return convertView;
		}
	}

	class ViewHolder 
	{
		TextView txtViewTodoList;
		ImageView cbTodoList;
		RelativeLayout mRelativeLayout;
		int position;
	}

	// initialize the GUI variables.
	private void initializeGUI(View rootView) 
	{
		mContext=getActivity();
		NewbieClose = (ImageView) rootView.findViewById(R.id.imgViewCancel);
		NewbieTickbtn = (ImageView) rootView.findViewById(R.id.imgViewTick);
		NewbieList = (ListView) rootView.findViewById(R.id.ListViewToDo);
		txtViewAddNewTodo = (TextView) rootView.findViewById(R.id.txtViewAddNewTodo);

		// Single-choice mode is set on the list, but the ticks shown come from each bean's
		// selected flag.
		NewbieList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		menuClick = (ItemSelector) getActivity();
	}


	@Override
	public void onPause() 
	{
		super.onPause();
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard on every pause, which covers leaving for the custom to-do screen.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
}
