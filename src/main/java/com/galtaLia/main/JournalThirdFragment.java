/*
 * Shows a journal summary and a quote. Journal entries are read from the local database and
 * counted by mood score, and the totals are written into the layout. The quote is parsed from the
 * cached server reply first, so it appears at once. When a connection is available, QuoteAsyncTask
 * fetches a fresh reply, stores it in the cache and parses it again into the same views. The back
 * button pops the host activity's fragment back stack.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.jalvorio.solution.activity.delegates.ItemSelector;
import com.galtaLia.objModel.JournalBean;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;

import org.json.JSONObject;

public class JournalThirdFragment extends Fragment {
	private Activity mCurrentActivity;
	private Context mContext;

	private TextView QuoteTextView, WriterNameTextView;
	/**
	 * Shared between the UI thread and QuoteAsyncTask: it first holds the cached reply, then
	 * whatever doInBackground returns; the empty string means no quote is known, and that decides
	 * whether the loading dialog and the offline popup appear.
	 */
	private String mQuoteResponse = "";

	private DatabaseHandler mDataHandler;
	private TextView backBtn, HappyFacesCount, SadFacesCount, TotalDayOfNote;

	private String AutoIncrementId, HappySadCount;
	private ArrayList<JournalBean> mJornalArrayList;
	/**
	 * Recomputed from the full database list each time the view is created; entries in the list
	 * count as days.
	 */
	private int TotalHappyFaces, TotalSadFaces, dayTotalNote;

	private ItemSelector menuClick;

	private ArrayList<String[]> mResponceDataArray;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.journal_third, container,
				false);
		initializeGUI(rootView);

		mJornalArrayList = new ArrayList<JournalBean>();

		// The database list replaces the empty one. The counters are reset on every view, as the
		// activity reuses this instance; the face views are filled only when there is at least one
		// entry, and otherwise keep the layout's 0.
		mJornalArrayList = mDataHandler.getJournalData();
		TotalHappyFaces = 0;
		TotalSadFaces = 0;
		dayTotalNote = 0;
		if (mJornalArrayList.size() > 0) {

			AutoIncrementId = mJornalArrayList.get(mJornalArrayList.size() - 1)
					.getId();

			for (int i = 0; i < mJornalArrayList.size(); i++) {
				dayTotalNote = dayTotalNote + 1;
				HappySadCount = mJornalArrayList.get(i).getHappyCount();
				// Scores below 5 count as sad and 5 or more as happy; for scores "3", "5", "9" the
				// views show 1 sad, 2 happy and 3 days. A score that is not an integer throws
				// NumberFormatException, which is not caught here.
				if (Integer.parseInt(HappySadCount) < 5) {
					TotalSadFaces = TotalSadFaces + 1;

				} else {
					TotalHappyFaces = TotalHappyFaces + 1;
				}
			}
			SadFacesCount.setText("" + TotalSadFaces);
			HappyFacesCount.setText("" + TotalHappyFaces);

		}
		TotalDayOfNote.setText("" + dayTotalNote);

		mQuoteResponse = CacheUtils.getQuoteData(getActivity());
		// The cached quote is shown immediately, so an offline user still sees the last fetched
		// one.
		if (!mQuoteResponse.equalsIgnoreCase("")) {
			getQuoteModelParse(mQuoteResponse);
		}

		if (AppUtility.isConnectivityAvailable(getActivity())) {
			QuoteAsyncTask mHomeAsyncTask = new QuoteAsyncTask();
			mHomeAsyncTask.execute();
		} else {
			// The popup appears only when there is neither a connection nor a cached quote.
			if (mQuoteResponse.equalsIgnoreCase(""))
				AppUtility
						.showDoalogPopUp(getActivity(),
								"The application requires working internet connection.");
		}

		return rootView;
	}

	private void initializeGUI(View rootView) {

		mContext = getActivity();
		mCurrentActivity = getActivity();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);
		HappyFacesCount = (TextView) rootView
				.findViewById(R.id.HappyFacesCount);
		SadFacesCount = (TextView) rootView.findViewById(R.id.SadFacesCount);
		TotalDayOfNote = (TextView) rootView
				.findViewById(R.id.TotalDaysWriteNotes);

		WriterNameTextView = (TextView) rootView.findViewById(R.id.writer_name);
		QuoteTextView = (TextView) rootView
				.findViewById(R.id.journal_quote_text);

		backBtn = (TextView) rootView.findViewById(R.id.surgeon_back_butn);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Throws ClassCastException if the host activity does not implement ItemSelector.
		menuClick = (ItemSelector) getActivity();

	}

	class QuoteAsyncTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			// With a cached quote already on screen the refresh runs silently, without a dialog.
			if (mQuoteResponse.equalsIgnoreCase(""))
				mProgressDialog = ProgressDialog.show(mContext, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Any exception is swallowed, so mQuoteResponse keeps its previous value, either the
			// cached reply or the empty string.
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mQuoteResponse = commonPost.Quote_Data("42");
				Log.d("Quote Data------------------------------------",
						mQuoteResponse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			// The cache is rewritten with the reply; a request that failed gives none and keeps
			// the cache.
			if (!mQuoteResponse.equals(""))
				CacheUtils.setQuoteData(mContext, mQuoteResponse);
			try {
				getQuoteModelParse(mQuoteResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Expects an object whose "response" member holds "name" and "quote_description"; a name of
	 * Seneca is shown as "- Seneca". On any parse error the views keep their earlier text, so a
	 * bad reply leaves the cached quote visible.
	 */
	public void getQuoteModelParse(String mQuoteResponse) {

		try {
			JSONObject response = new JSONObject(mQuoteResponse);
			JSONObject strJson = response.getJSONObject("response");
			WriterNameTextView.setText("- " + strJson.getString("name"));
			QuoteTextView.setText(strJson.getString("quote_description"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// getView() is set once onCreateView has returned, so the window token is available here.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

}
