/*
 * Shows to-do reminders as ListView rows, reusing inflated rows through a ViewHolder and rebinding
 * the title, due date, completion image and delete visibility for each position. Each image stores
 * its row position in its tag, and the click handlers read that tag back to find the entry. Delete
 * cancels the entry's two alarms, removes its database record and its entry in the fragment's task
 * list, then refreshes the list. The check image flips completion in the database and in the list,
 * and cancels both alarms when an entry becomes complete. Both handlers index the adapter's list
 * and the fragment's mNewbieTaskBeanList with the same position, so the two lists must stay
 * aligned.
 */
package com.example.barivitaminapp.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.receiver.TodoAlarmReceiver;
import com.galtaLia.main.JournalActivity;
import com.galtaLia.main.NewbieFirstFragment;
import com.galtaLia.main.R;
import com.galtaLia.objModel.TodoReminderData;

import java.util.ArrayList;

public class ToDoListAdapter extends BaseAdapter {

	private Context context;
	private NewbieFirstFragment mNewbieFirstFragment;
	private ArrayList<TodoReminderData> mTodoReminderDataList;
	/**
	 * Row position of the last delete click; the click handler sets it and the UI-thread runnable
	 * reads it afterwards.
	 */
	int pos;
	private DatabaseHandler mDatabaseHandler;
	private LayoutInflater inflater;

	/**
	 * The list is held by reference, not copied, so changes made to it elsewhere appear after
	 * notifyDataSetChanged.
	 */
	public ToDoListAdapter(Context context,
			ArrayList<TodoReminderData> mTodoReminderDataList,
			NewbieFirstFragment mNewbieFirstFragment,
			DatabaseHandler mDatabaseHandler) {
		super();
		this.context = context;
		this.mTodoReminderDataList = mTodoReminderDataList;
		this.mNewbieFirstFragment = mNewbieFirstFragment;
		inflater = LayoutInflater.from(context);
		this.mDatabaseHandler = mDatabaseHandler;
	}

	@Override
	public int getCount() {
		return mTodoReminderDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTodoReminderDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_todo_reminder, null);
			mViewHolder = new ViewHolder();

			mViewHolder.layoutTodoRem = (RelativeLayout) convertView
					.findViewById(R.id.layoutTodoRem);

			mViewHolder.imgViewCheck = (ImageView) convertView
					.findViewById(R.id.imgViewCheck);
			mViewHolder.imgViewDelete = (ImageView) convertView
					.findViewById(R.id.imgViewDelete);

			mViewHolder.txtViewTodoTitle = (TextView) convertView
					.findViewById(R.id.txtViewTodoTitle);
			mViewHolder.txtViewTodoDueDate = (TextView) convertView
					.findViewById(R.id.txtViewTodoDueDate);

			convertView.setTag(mViewHolder);
			// Set only when the row is first inflated, so a recycled row keeps the reminder id of
			// the position it was built for.
			mViewHolder.layoutTodoRem.setTag(mTodoReminderDataList
					.get(position).getTodoRemId());
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// Tags are refreshed on every bind because recycled views move between positions, and the
		// click handlers rely only on these tags.
		mViewHolder.imgViewCheck.setTag(position);
		mViewHolder.imgViewDelete.setTag(position);
		mViewHolder.txtViewTodoTitle.setTag(position);

		// A null or blank title leaves the TextView's current text, which on a recycled row is the
		// previous entry's title.
		if (mTodoReminderDataList.get(position).getTodoTitle() != null
				&& mTodoReminderDataList.get(position).getTodoTitle().trim()
						.length() > 0) {
			mViewHolder.txtViewTodoTitle.setText(mTodoReminderDataList.get(
					position).getTodoTitle());
		}

		if (mTodoReminderDataList.get(position).getTodoDueDate() != null
				&& mTodoReminderDataList.get(position).getTodoDueDate().trim()
						.length() > 0) {
			mViewHolder.txtViewTodoDueDate.setText(mTodoReminderDataList.get(
					position).getTodoDueDate());
		}

		// Only editable entries offer delete; GONE also takes the image out of the row's layout.
		if (mTodoReminderDataList.get(position).isEditable()) {
			mViewHolder.imgViewDelete.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.imgViewDelete.setVisibility(View.GONE);
		}

		// Completed entries get the checked image and a green due date, and open entries get the
		// plain image and black text. Both branches set their values because rows are reused.
		if (mTodoReminderDataList.get(position).isCompleted()) {
			mViewHolder.imgViewCheck.setImageResource(R.drawable.newbie_checked);
			mViewHolder.txtViewTodoDueDate.setTextColor(Color
					.parseColor("#a6cf12"));
		} else {
			mViewHolder.imgViewCheck.setImageResource(R.drawable.newbie_check);
			mViewHolder.txtViewTodoDueDate.setTextColor(Color
					.parseColor("#000000"));
		}

		mViewHolder.imgViewDelete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Read from the tag rather than the captured position, and stored in the field for
				// the runnable below.
				pos = (Integer) arg0.getTag();

				((JournalActivity) mNewbieFirstFragment.getActivity())
						.runOnUiThread(new Runnable() {
							public void run() {

								// One receiver intent backs both PendingIntents, which differ only
								// in request code, taken from the entry's due-date and
								// early-reminder alarm ids. AlarmManager.cancel matches on intent
								// and request code, so these must match the way the alarms were
								// scheduled.
								Intent dueDateintent = new Intent(context,
										TodoAlarmReceiver.class);

								PendingIntent pendingDueDateIntent = PendingIntent
										.getBroadcast(
												context,
												Integer.valueOf(mTodoReminderDataList.get(pos).getDueDateAlarmId()),
												dueDateintent, 0);

								PendingIntent pendingEarlyIntent = PendingIntent
										.getBroadcast(
												context,
												Integer.valueOf(mTodoReminderDataList.get(pos).getEarlyRemAlarmId()),
												dueDateintent, 0);

								AlarmManager dueDateAlarmManager = (AlarmManager) context
										.getSystemService(Context.ALARM_SERVICE);

								dueDateAlarmManager
										.cancel(pendingDueDateIntent);

								dueDateAlarmManager
										.cancel(pendingEarlyIntent);

								// The record id is read before the entry is removed, because
								// removal shifts every later entry down one position.
								mDatabaseHandler
										.deleteTodoReminderData(mTodoReminderDataList
												.get(pos).getTodoRemId());

								mNewbieFirstFragment.mNewbieTaskBeanList
										.remove(pos);

								// If an adapter is already attached, a notify redraws it;
								// otherwise a new adapter over the same list is built and set on
								// the fragment's NewbieList.
								if (mNewbieFirstFragment.mToDoListAdapter != null) {
									mNewbieFirstFragment.mToDoListAdapter
											.notifyDataSetChanged();
								} else {
									mNewbieFirstFragment.mToDoListAdapter = new ToDoListAdapter(
											mNewbieFirstFragment.getActivity(),
											mTodoReminderDataList,
											mNewbieFirstFragment,
											mDatabaseHandler);
									mNewbieFirstFragment.NewbieList
											.setAdapter(mNewbieFirstFragment.mToDoListAdapter);

								}

							}
						});

			}
		});

		mViewHolder.imgViewCheck.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// A local pos, separate from the field used by the delete handler.
				int pos = (Integer) arg0.getTag();
				// Acts only when i equals pos, so the loop makes one update for the tapped row; a
				// pos at or beyond the list size does nothing.
				for (int i = 0; i < mTodoReminderDataList.size(); i++) {

					if (i == pos) {
						// The current state picks the stored flag: a completed entry is written
						// back as "0", and an open one as "1" with its alarms cancelled.
						if (mNewbieFirstFragment.mNewbieTaskBeanList.get(i)
								.isCompleted()) {
							mDatabaseHandler.updateTodoReminderDataCompleted(
									mNewbieFirstFragment.mNewbieTaskBeanList
											.get(i).getTodoRemId(), "0");
						} else {
							mDatabaseHandler.updateTodoReminderDataCompleted(
									mNewbieFirstFragment.mNewbieTaskBeanList
											.get(i).getTodoRemId(), "1");

							// a completed task no longer needs its reminders
							Intent dueDateintent = new Intent(context,
									TodoAlarmReceiver.class);

							PendingIntent pendingDueDateIntent = PendingIntent
									.getBroadcast(
											context,
											Integer.valueOf(mTodoReminderDataList.get(i).getDueDateAlarmId()),
											dueDateintent, 0);

							PendingIntent pendingEarlyIntent = PendingIntent
									.getBroadcast(
											context,
											Integer.valueOf(mTodoReminderDataList.get(i).getEarlyRemAlarmId()),
											dueDateintent, 0);

							AlarmManager dueDateAlarmManager = (AlarmManager) context
									.getSystemService(Context.ALARM_SERVICE);

							dueDateAlarmManager.cancel(pendingDueDateIntent);

							dueDateAlarmManager.cancel(pendingEarlyIntent);

						}

						// Flips the in-memory flag using the adapter list's value, so a completed
						// entry becomes false, matching the "0" just written.
						mNewbieFirstFragment.mNewbieTaskBeanList.get(i)
								.setCompleted(
										!mTodoReminderDataList.get(i)
												.isCompleted());

						((JournalActivity) mNewbieFirstFragment.getActivity())
								.runOnUiThread(new Runnable() {
									public void run() {
										if (mNewbieFirstFragment.mToDoListAdapter != null) {
											mNewbieFirstFragment.mToDoListAdapter
													.notifyDataSetChanged();
										} else {
											mNewbieFirstFragment.mToDoListAdapter = new ToDoListAdapter(
													mNewbieFirstFragment
															.getActivity(),
													mTodoReminderDataList,
													mNewbieFirstFragment,
													mDatabaseHandler);
											mNewbieFirstFragment.NewbieList
													.setAdapter(mNewbieFirstFragment.mToDoListAdapter);
										}

									}
								});

						// Counts the completed entries in the fragment's task list after the flip.
						int cnt = 0;

						for (int j = 0; j < mNewbieFirstFragment.mNewbieTaskBeanList
								.size(); j++) {
							if (mNewbieFirstFragment.mNewbieTaskBeanList
									.get(j).isCompleted()) {
								cnt++;
							}
						}

					}
				}

			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row is rebound without findViewById lookups.
	 */
	private static class ViewHolder {
		RelativeLayout layoutTodoRem;
		ImageView imgViewCheck;
		ImageView imgViewDelete;
		TextView txtViewTodoTitle;
		TextView txtViewTodoDueDate;
	}
}
