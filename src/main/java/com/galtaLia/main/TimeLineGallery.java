/*
 * Shows the journey's dated weights in a list, filling it first from the cached timeline and then,
 * when the device is online, from a fresh server reply. onCreate inflates the timeline layout into
 * BaseActivity's baseLinearLayout and sets an adapter over the cached beans. It then runs a
 * MyJourneyScreenFirst.JourneyTask whose onPostExecute stores a non-empty reply through CacheUtils
 * and reads the beans back from there for a new adapter. TimelineAdapter turns each bean into a
 * row of date and pounds text.
 */
package com.galtaLia.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtaLia.objModel.MyJourney_bean;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;

import java.util.ArrayList;

/**
 * The user's timeline, opened from the dashboard's timeline button: the journey's weights with
 * their dates, oldest first. The cached timeline is shown at once and then refreshed.
 */
public class TimeLineGallery extends BaseActivity {
	private ListView timelineList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout content = (LinearLayout) findViewById(R.id.baseLinearLayout);
		content.addView(getLayoutInflater().inflate(R.layout.timeline, null));
		timelineList = (ListView) content.findViewById(R.id.myjourney_layout_gallery_timeline);

		ArrayList<MyJourney_bean> journey = CacheUtils.getTimeLineGalleryData(this);
		// With no cache yet the list stays empty until the fetch returns.
		if (journey != null) {
			timelineList.setAdapter(new TimelineAdapter(journey));
		}
		if (AppUtility.isConnectivityAvailable(this)) {
			new MyJourneyScreenFirst.JourneyTask() {
				@Override
				protected void onPostExecute(String reply) {
					// An empty reply keeps whatever the cache already showed rather than
					// overwriting it.
					if (reply.length() > 0) {
						CacheUtils.setTimeLineGalleryData(TimeLineGallery.this, reply);
						// Reading back through the cache means the list shows exactly what the
						// next offline start will show.
						timelineList.setAdapter(new TimelineAdapter(CacheUtils.getTimeLineGalleryData(TimeLineGallery.this)));
					}
				}
			}.execute();
		} else if (journey == null) {
			// The dialog appears only when there is neither a network nor a cached timeline to
			// show.
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}
	}

	private class TimelineAdapter extends BaseAdapter {
		private final ArrayList<MyJourney_bean> journey;

		TimelineAdapter(ArrayList<MyJourney_bean> journey) {
			this.journey = journey;
		}

		@Override
		public int getCount() {
			return journey.size();
		}

		@Override
		public Object getItem(int position) {
			return journey.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row and ignores convertView, so every row is built anew.
			View row = getLayoutInflater().inflate(R.layout.row_timeline, parent, false);
			((TextView) row.findViewById(R.id.month_txt_RR)).setText(journey.get(position).getDate());
			((TextView) row.findViewById(R.id.row_myjourneyTextView)).setText(MyJourneyScreenFirst.pounds(journey.get(position).getWeight()));
			return row;
		}
	}
}
