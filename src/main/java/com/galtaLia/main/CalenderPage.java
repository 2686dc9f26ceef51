/*
 * Lists this month's clinic events. onCreate adds the calendar layout into the base screen and
 * starts CalendarAsyncTask. The task shows a progress dialog, fetches and parses the month's
 * events on a background thread, then fills mList with one row per event on the UI thread. Nothing
 * is cached, so each visit fetches again.
 */
package com.galtaLia.main;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtaLia.objModel.Calendar_Bean;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The clinic's events of the current month, one row each (title, then date and time). The
 * dashboard opens it (menu id 3) only when online.
 */
public class CalenderPage extends BaseActivity {

	/**
	 * Filled only once the task's onPostExecute sets its adapter; it stays empty while the fetch
	 * runs.
	 */
	private ListView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		llContent.addView(getLayoutInflater().inflate(R.layout.calender, null));
		mList = (ListView) findViewById(R.id.calender_listview_id);
		// The activity's content must be inflated first, because onPostExecute writes into mList.
		new CalendarAsyncTask().execute();
	}

	private class CalendarAsyncTask extends AsyncTask<Void, Void, ArrayList<Calendar_Bean>> {
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			// The spinner is indeterminate and blocks the screen until onPostExecute dismisses it.
			mProgressDialog = ProgressDialog.show(CalenderPage.this, "", getString(R.string.loading), true);
		}

		@Override
		protected ArrayList<Calendar_Bean> doInBackground(Void... params) {
			// The month goes as "M-YYYY", as the dashboard asks for the month's event reminders.
			Calendar now = Calendar.getInstance();
			// Calendar.MONTH counts from zero, hence the + 1: month index 2 becomes "3-" followed
			// by the four-digit year, with no leading zero.
			String month = (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR);
			return new AldaLorParser().getCalendarModelParse(new CommonPostMethodBarriapp().calendar("42", month));
		}

		@Override
		protected void onPostExecute(ArrayList<Calendar_Bean> events) {
			// The dialog is closed before the list is filled, so the spinner is gone even if
			// building the adapter fails.
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// The layout id given here is used only by ArrayAdapter's own getView, which this
			// subclass replaces.
			mList.setAdapter(new ArrayAdapter<Calendar_Bean>(CalenderPage.this, R.layout.row_calender, events) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// Recycled rows are reused as they are, and both texts are rewritten for every
					// position, so no stale text stays behind.
					View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row_calender, parent, false);
					Calendar_Bean event = getItem(position);
					((TextView) row.findViewById(R.id.row_text_calender_title)).setText(event.getTitle());
					((TextView) row.findViewById(R.id.row_text_calender_time)).setText(event.getDate() + "  " + event.getTime());
					return row;
				}
			});
		}
	}
}
