/*
 * Shows RepeatDaysModal entries as rows of a day label and a check image, with one row per entry.
 * getView only reflects each entry's state and registers no listeners. Toggling a day therefore
 * means changing isChecked on the entry and then calling notifyDataSetChanged.
 */
package com.example.barivitaminapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.barivitaminapp.modal.RepeatDaysModal;
import com.galtaLia.main.R;

import java.util.ArrayList;

public class SelectFromListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RepeatDaysModal> entityList;

    public SelectFromListAdapter(Context context, ArrayList<RepeatDaysModal> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public int getCount() {
        return entityList.size();
    }

    @Override
    public Object getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        EntityListHolder holder;
        if (row == null) {
            // The inflater is looked up only when a new row has to be built; recycled rows skip
            // this.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_reapeat_days, null);
            holder = new EntityListHolder();

            holder.txtViewDays = (TextView) row.findViewById(R.id.txtViewDays);
            holder.imgViewCheck = (ImageView) row.findViewById(R.id.imgViewCheck);
            row.setTag(holder);
        } else {
            holder = (EntityListHolder) row.getTag();
        }

        RepeatDaysModal mEntityListItem = entityList.get(position);

        // The position sits on the check image so code holding the image view can find its entry.
        holder.imgViewCheck.setTag(position);
        // A null or empty day shows "N/A"; the empty test ignores case, which makes no difference
        // for "".
        if (mEntityListItem.getDay() != null && !mEntityListItem.getDay().equalsIgnoreCase("")) {
            holder.txtViewDays.setText(mEntityListItem.getDay());
        } else {
            holder.txtViewDays.setText("N/A");
        }

        // Both branches are set so a recycled row never keeps the selected state of the entry it
        // showed before.
        if (mEntityListItem.isChecked()) {
            holder.imgViewCheck.setSelected(true);
        } else {
            holder.imgViewCheck.setSelected(false);
        }

        return row;
    }

    static class EntityListHolder {
        TextView txtViewDays;
        ImageView imgViewCheck;
    }
}
