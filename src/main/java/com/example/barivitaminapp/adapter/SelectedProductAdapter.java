/*
 * Shows the products chosen for a reminder, and each row carries the product name and a marker
 * picked by the product type. A "list" product shows a text marker, and tapping it opens
 * BariWebViewActivity with the product's link in the "B_KEY_URL" extra. A "newProduct" product
 * instead shows the other marker view with the custom_btn background. The rows read only from
 * selectedProductList, which is the same list the caller passed in.
 */
package com.example.barivitaminapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.barivitaminapp.modal.ProductModalData;
import com.galtaLia.main.BariWebViewActivity;
import com.galtaLia.main.R;

import java.util.ArrayList;

/**
 * Selected products Adapter
 */
public class SelectedProductAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProductModalData> selectedProductList;
    private LayoutInflater inflater;

    public SelectedProductAdapter(Context context,
                                  ArrayList<ProductModalData> selectedProductList) {
        this.context = context;
        this.selectedProductList = selectedProductList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return selectedProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child_row_reminder_list, null);
            mViewHolder = new ViewHolder();
            mViewHolder.txtViewVitaminType = (TextView) convertView.findViewById(R.id
                    .txtViewVitaminType);
            mViewHolder.txtViewVitaminName = (TextView) convertView.findViewById(R.id
                    .txtViewVitaminName);
            mViewHolder.imgViewVitaminType = (TextView) convertView.findViewById(R.id
                    .imgViewVitaminType);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The click handler reads this tag to choose which product's link to open, so it follows
        // the entry most recently bound to the row.
        mViewHolder.txtViewVitaminType.setTag(position);

        // For a null or blank type, or any type other than the two below, neither marker's
        // visibility is touched, so a recycled row keeps the markers it showed before.
        if (selectedProductList.get(position).getProduct_type() != null &&
                selectedProductList.get(position).getProduct_type().trim().length() > 0) {
            if (selectedProductList.get(position).getProduct_type().equalsIgnoreCase("list")) {
                mViewHolder.imgViewVitaminType.setVisibility(View.GONE);
                mViewHolder.txtViewVitaminType.setVisibility(View.VISIBLE);
            } else if (selectedProductList.get(position).getProduct_type().equalsIgnoreCase
                    ("newProduct")) {
                mViewHolder.imgViewVitaminType.setBackgroundResource(R.drawable.custom_btn);
                mViewHolder.imgViewVitaminType.setVisibility(View.VISIBLE);
                mViewHolder.txtViewVitaminType.setVisibility(View.GONE);
            }
        }

        // A null or blank name leaves the text unchanged.
        if (selectedProductList.get(position).getProductName() != null &&
                selectedProductList.get(position).getProductName().trim().length() > 0) {

            mViewHolder.txtViewVitaminName.setText(selectedProductList.get(position)
                    .getProductName());
        }

        mViewHolder.txtViewVitaminType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the adapter's context, and the link is passed in a
                // Bundle rather than directly on the Intent.
                Intent intent = new Intent(context, BariWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("B_KEY_URL", selectedProductList.get((Integer)
                        v.getTag()).getProductLink());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private static class ViewHolder {
        TextView txtViewVitaminName;
        TextView txtViewVitaminType;
        TextView imgViewVitaminType;
    }
}
