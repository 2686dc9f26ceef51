/*
 * Binds reminder records to the rows of a list. Each row shows a reminder's name, its days, its
 * times as grey chips in a grid, and a nested list of the products it names. Product details come
 * from DatabaseHandler, one lookup per product id, every time a row is bound. The nested ListView
 * is then given a fixed height equal to its measured children, so all of its products show inside
 * the outer row. PM times are converted to 24-hour text, and other times lose their marker.
 * Tapping a row reads the position stored in the title's tag and asks LandingActivity, reached
 * through the owning fragment, to open the edit screen for that reminder's id.
 */
package com.example.barivitaminapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.fragment.DailyVitaminFragment;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.galtaLia.main.LandingActivity;
import com.galtaLia.main.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DailyVitaminReminderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The constructor keeps this reference as given; getCount, getView and the click handler all
	 * read it directly.
	 */
	private ArrayList<VitaminReminderData> mVitaminReminderDataList;
	/**
	 * Each bind whose reminder has a product_id replaces this with a new list, so it only holds
	 * the products of the row bound last.
	 */
	private ArrayList<ProductModalData> mProductsDataList;
	private Context context;
	private DatabaseHandler mDatabaseHandler;
	/**
	 * Used only to reach its activity in the row click handler, where that activity is cast to
	 * LandingActivity.
	 */
	private DailyVitaminFragment fragDailyVitaminFragment;

	public DailyVitaminReminderAdapter(Context context, ArrayList<VitaminReminderData> mVitaminReminderDataList, ArrayList<ProductModalData> mProductsDataList,DatabaseHandler mDatabaseHandler, DailyVitaminFragment fragDailyVitaminFragment) {
		this.context = context;
		this.mVitaminReminderDataList = mVitaminReminderDataList;
		inflater = LayoutInflater.from(context);
		this.mProductsDataList = mProductsDataList;
		this.mDatabaseHandler = mDatabaseHandler;
		this.fragDailyVitaminFragment = fragDailyVitaminFragment;
	}

	@Override
	public int getCount() {
		return mVitaminReminderDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mVitaminReminderDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Kept as the row view's tag, so a recycled row reuses its child views without calling
	 * findViewById again.
	 */
	private static class ViewHolder {
		GridLayout	linear_layout_times;
		TextView txtViewVitaminTitle;
		TextView txtViewNotificationDays;
		ListView listViewProduct;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_daily_vitamin, null);
			mViewHolder = new ViewHolder();
			mViewHolder.txtViewVitaminTitle = (TextView) convertView.findViewById(R.id.txtViewVitaminTitle);
			mViewHolder.txtViewNotificationDays = (TextView) convertView.findViewById(R.id.txtViewNotificationDays);
			mViewHolder.listViewProduct = (ListView) convertView.findViewById(R.id.listViewProduct);
			mViewHolder.linear_layout_times = (GridLayout) convertView.findViewById(R.id.linear_layout_times);
			convertView.setTag(mViewHolder);

			// Set tag
			mViewHolder.txtViewVitaminTitle.setTag(mVitaminReminderDataList.get(position).getReminderId());

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// Overwrites any earlier tag with the position. The click handler reads this tag as an
		// index into the reminder list, so it must be an Integer position.
		mViewHolder.txtViewVitaminTitle.setTag(position);
		// When the name is null or blank, the title text is left as it was.
		if (mVitaminReminderDataList.get(position).getName() != null && mVitaminReminderDataList.get(position).getName().trim().length() > 0) {
			mViewHolder.txtViewVitaminTitle.setText(mVitaminReminderDataList.get(position).getName());
		}
		if (mVitaminReminderDataList.get(position).getSchedule() != null) {
			// Seven comma-separated entries show as "Everyday". Any other non-blank schedule is
			// shown as stored, so "Mon,Wed" stays "Mon,Wed".
			String[] schedule = mVitaminReminderDataList.get(position).getSchedule().trim().split(",");
			if(schedule.length == 7){
				mViewHolder.txtViewNotificationDays.setText("Everyday");
			}
			else if (mVitaminReminderDataList.get(position).getSchedule().trim().length() > 0) {
				mViewHolder.txtViewNotificationDays.setText(mVitaminReminderDataList.get(position).getSchedule());
			}
		}
		// changing time format
		mViewHolder.linear_layout_times.removeAllViews();
		if (mVitaminReminderDataList.get(position).getTime()!=null && mVitaminReminderDataList.get(position).getTime().trim().length()>0){
			// For example, "09:00 AM,02:30 PM" becomes "09:00,14:30", which gives two chips.
			String[] data = changeTimeFormat(mVitaminReminderDataList.get(position).getTime()).split(",");
			
			mViewHolder.linear_layout_times.setOrientation(GridLayout.HORIZONTAL);
			// Chips fill up to six per line before wrapping. The row count equals the number of
			// times, which is never fewer than the lines needed.
			mViewHolder.linear_layout_times.setColumnCount(6);
			mViewHolder.linear_layout_times.setRowCount(data.length);
			for (String aData : data) {
				GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				params.setMargins(5, 5, 5, 5);
				final TextView textView = new TextView(context);
				textView.setBackgroundResource(R.drawable.gray_background);
				textView.setTextColor(Color.WHITE);
				textView.setLayoutParams(params);
				textView.setText(aData);
				textView.setPadding(10,5,10,5);
				mViewHolder.linear_layout_times.addView(textView);
			}
		}
		// A recycled row drops the products and height of the reminder it showed before.
		mViewHolder.listViewProduct.setAdapter(null);
		mViewHolder.listViewProduct.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Get Product Detail
		if (mVitaminReminderDataList != null && mVitaminReminderDataList.get(position).getProduct_id() != null) {
			// selected Product List 
			mProductsDataList = new ArrayList<ProductModalData>();
			if (mVitaminReminderDataList.get(position).getProduct_id().trim().length() > 0) {
				// For example, "3,7" gives two ids, and each is looked up together with this
				// reminder's id.
				String arrProducts[] = mVitaminReminderDataList.get(position).getProduct_id().trim().split(",");
				if (arrProducts.length > 0) {
					for (String arrProduct : arrProducts) {
						ProductModalData mProductModalData = new ProductModalData();
						mProductModalData.setProductId(arrProduct);
						// The result is used without a null check, so getSelectedProductDataNew
						// must return an object for every listed id.
						ProductModalData mProductsDataModal = mDatabaseHandler.getSelectedProductDataNew(mProductModalData.getProductId(),mVitaminReminderDataList.get(position).getReminderId());
						mProductModalData.setProduct_type(mProductsDataModal.getProduct_type());
						mProductModalData.setProductName(mProductsDataModal.getProductName());
						mProductModalData.setProductLink(mProductsDataModal.getProductLink());
						mProductsDataList.add(mProductModalData);
					}
					if (mProductsDataList != null && mProductsDataList.size() > 0) {
						// Selected product list Adapter 
						SelectedProductAdapter mSelectedProductAdapter = new SelectedProductAdapter(context, mProductsDataList);
						// bind adapter to List view
						mViewHolder.listViewProduct.setAdapter(mSelectedProductAdapter);
						// set height of List View
						getTotalHeightofListView(mViewHolder.listViewProduct);
					}
				}
			}
		}

		// A new listener replaces the previous one on each bind of this row view.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The index comes from the title's tag, which holds the position last bound into
				// this row view. The fragment's activity must be a LandingActivity, or the cast
				// throws ClassCastException.
				TextView title = (TextView) v.findViewById(R.id.txtViewVitaminTitle);
				((LandingActivity) fragDailyVitaminFragment.getActivity()).EditReminderFragment(mVitaminReminderDataList.get((Integer) title.getTag()).getReminderId());
			}
		});
		return convertView;

	}

	// set height of List View
	private void getTotalHeightofListView(ListView listView) {
		// The adapter must already be set. Each child is built fresh with no convertView and
		// measured with an UNSPECIFIED spec, and the heights are summed.
		ListAdapter mAdapter = listView.getAdapter();
		int totalHeight = 0;

		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
			Log.w("HEIGHT" + i, String.valueOf(totalHeight));
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider is added between each pair of rows. For example, three rows of 40px with 2px
		// dividers give 120 + 2*2 = 124.
		params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();

	}

	// Converts "hh:mm a" times to 24-hour "HH:mm"; AM times keep their hour part as is
	private String changeTimeFormat(String times) {
		// If any ParseException occurs, the whole result stays empty. The caller then splits it
		// into a single empty chip.
		String finalTime = "";

		try {
			StringBuilder stringBuilder = new StringBuilder();

			SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
			// Locale.US lets the "a" pattern match the English AM and PM markers whatever the
			// device locale is.
			SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.US);

			String[] timesarr = times.split(",");
			// Several times and a single time take the same steps, except that the several-times
			// path joins the results with commas.
			if (timesarr.length != 1) {
				for (String aTimesarr : timesarr) {
					// Each entry needs a space before its marker. An entry without one throws
					// ArrayIndexOutOfBoundsException, which is not caught here.
					if ((aTimesarr.split(" ")[1].equalsIgnoreCase("PM")) || (aTimesarr.split(" ")[1].equalsIgnoreCase("P.M."))) {
						Date date;

						// The dots are stripped first because the pattern expects a bare marker.
						// For example, "2:05 P.M." becomes "2:05 PM", then "14:05".
						if(aTimesarr.contains("."))
							date = parseFormat.parse(aTimesarr.replace(".",""));   
						else
							date = parseFormat.parse(aTimesarr);
						
						stringBuilder.append(displayFormat.format(date).trim()).append(",");
					} else {
						// Non-PM entries keep only the text before the space, so "12:30 AM" is
						// shown as "12:30", not "00:30".
						stringBuilder.append(aTimesarr.split(" ")[0].trim()).append(",");
					}
				}
				// Cuts the trailing comma; there are at least two entries here, so the builder is
				// never empty.
				finalTime = stringBuilder.substring(0, stringBuilder.length() - 1);
			} else {
				Date date;
				if ((timesarr[0].split(" ")[1].equalsIgnoreCase("PM")) || (timesarr[0].split(" ")[1].equalsIgnoreCase("P.M."))) {
					if(timesarr[0].contains("."))
						date = parseFormat.parse(timesarr[0].replace(".",""));   
					else
						date = parseFormat.parse(timesarr[0]);
					stringBuilder.append(displayFormat.format(date).trim());

				} else {
					stringBuilder.append(timesarr[0].split(" ")[0].trim());
				}
				finalTime = stringBuilder.toString();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return finalTime;
	}
}
