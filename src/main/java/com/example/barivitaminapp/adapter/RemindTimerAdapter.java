/*
 * Lists reminder times and ends the list with an "Add Time" row, routing taps back to the hosting
 * add or edit reminder fragment. The constructor appends that row to the list it receives, so the
 * caller's list grows by one entry each time an adapter is built on it. getView draws a plus or
 * minus icon from each entry's icon string. Tapping the "Add Time" row opens the host's time
 * picker, tapping a minus icon reveals that row's delete button, and delete updates the host's
 * lists and asks the host's adapter to redraw.
 */
package com.example.barivitaminapp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.barivitaminapp.fragment.AddReminderFragment;
import com.example.barivitaminapp.fragment.EditReminderFragment;
import com.example.barivitaminapp.modal.ReminderTimerModal;
import com.galtaLia.main.R;

import java.util.ArrayList;

/**
 * ReminderTime Adapter
 */
public class RemindTimerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ReminderTimerModal> mReminderTimerModal;
    private ReminderTimerModal reminderTimerModal;
    private LayoutInflater inflater;
    /**
     * The host fragment; rows react only when it is an AddReminderFragment or an
     * EditReminderFragment.
     */
    Fragment fragment;
    private String remId;

    public RemindTimerAdapter(Context context, Fragment fragment,
                              ArrayList<ReminderTimerModal> mReminderTimerModal, String remId) {
        this.context = context;
        this.mReminderTimerModal = mReminderTimerModal;
        this.fragment = fragment;
        this.remId = remId;

        // The trailing entry is told apart by its "plus" icon, its "last" time id and its "Add
        // Time" text.
        reminderTimerModal = new ReminderTimerModal();
        reminderTimerModal.setTime("Add Time");
        reminderTimerModal.setTimeId("last");
        reminderTimerModal.setIcon("plus");
        this.mReminderTimerModal.add(reminderTimerModal);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mReminderTimerModal.size();
    }

    @Override
    public Object getItem(int position) {
        return mReminderTimerModal.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_product_time, null);
            mViewHolder = new ViewHolder();
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
            mViewHolder.txtViewAddData = (TextView) convertView.findViewById(R.id.txtViewAddData);
            mViewHolder.txtViewDeleteBtn = (TextView) convertView.findViewById(R.id
                    .txtViewDeleteBtn);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The delete button is hidden on every bind, so a recycled row never keeps a delete button
        // opened on the row it showed before.
        mViewHolder.txtViewDeleteBtn.setVisibility(View.GONE);
        // Delete reads this tag rather than the captured position, so it acts on the entry most
        // recently bound to the row.
        mViewHolder.txtViewDeleteBtn.setTag(position);
        // A null icon leaves the image as it was last set on this view.
        if (mReminderTimerModal.get(position).getIcon() != null) {
            if (mReminderTimerModal.get(position).getIcon().equalsIgnoreCase("plus"))
                mViewHolder.icon.setImageResource(R.drawable.ic_plus);
            else
                mViewHolder.icon.setImageResource(R.drawable.ic_minus);
        }

        mViewHolder.txtViewAddData.setText(mReminderTimerModal.get(position).getTime());

        final ViewHolder holder = mViewHolder;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is on the displayed text, trimmed and compared ignoring case, so only
                // a row showing "Add Time" opens the picker.
                if (holder.txtViewAddData.getText().toString().trim().equalsIgnoreCase("Add Time")) {
                    // open the time picker of the hosting fragment
                    if (fragment instanceof AddReminderFragment) {
                        ((AddReminderFragment) fragment).showStartTimePickerDialog();
                    } else if (fragment instanceof EditReminderFragment) {
                        ((EditReminderFragment) fragment).showStartTimePickerDialog();
                    }
                }
            }
        });

        mViewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound; only non-"plus" entries can
                // reveal delete, so the trailing entry cannot be deleted this way.
                if (!mReminderTimerModal.get(position).getIcon().equalsIgnoreCase
                        ("plus")) {
                    holder.txtViewDeleteBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        mViewHolder.txtViewDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsaved times are removed from AddReminderFragment's list, and saved times are
                // queued in EditReminderFragment's change list. An unsaved time on the edit
                // screen is only removed below.
                int pos = (Integer) v.getTag();
                if (!mReminderTimerModal.get(pos).isSavedTime()) {
                    if (fragment instanceof AddReminderFragment) {
                        ((AddReminderFragment) fragment).mReminderTimerModal.remove(pos);
                    }
                } else {
                    ((EditReminderFragment) fragment)
                            .mReminderTimerChangeList.add(mReminderTimerModal.get(pos));
                    ((EditReminderFragment) fragment).changeInTime = true;
                }

                // On the edit screen the entry at pos is removed from mReminderTimerModalList
                // here, whether the time was saved or not, and only then is the host's adapter
                // redrawn.
                if (fragment instanceof AddReminderFragment) {
                    ((AddReminderFragment) fragment).mRemindTimerAdapter.notifyDataSetChanged();
                } else if (fragment instanceof EditReminderFragment) {
                    ((EditReminderFragment)
                            fragment).mReminderTimerModalList.remove(pos);
                    ((EditReminderFragment) fragment).mRemindTimerAdapter.notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView txtViewAddData;
        TextView txtViewDeleteBtn;
    }
}
