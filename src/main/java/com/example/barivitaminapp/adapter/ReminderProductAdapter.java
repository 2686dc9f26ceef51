/*
 * Lists the products on a reminder and ends the list with an "Add Product" row, using the same row
 * layout as the time list. The constructor appends that row (id "last", icon "plus") to the
 * caller's list and takes the fragment manager from the LandingActivity. Tapping the "Add Product"
 * row sets both reminder fragments' static source markers to "list" and opens
 * SelectProductBrandFragment on the back stack. A minus icon reveals the row's delete button, and
 * delete removes the product through the hosting fragment and redraws that fragment's adapter.
 */
package com.example.barivitaminapp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.barivitaminapp.fragment.AddReminderFragment;
import com.example.barivitaminapp.fragment.EditReminderFragment;
import com.example.barivitaminapp.fragment.SelectProductBrandFragment;
import com.example.barivitaminapp.modal.ProductModalData;
import com.galtaLia.main.LandingActivity;
import com.galtaLia.main.R;

import java.util.ArrayList;

public class ReminderProductAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProductModalData> mProductModalData;
    private ProductModalData productModalData;
    private LayoutInflater inflater;
    Fragment fragment;
    FragmentManager fragmentManager;
    EditReminderFragment mEditReminderFragment;
    AddReminderFragment mAddReminderFragment;

    public ReminderProductAdapter(Context context, Fragment fragment, ArrayList<ProductModalData>
            mProductModalData) {
        this.context = context;
        // Kept by reference, so the trailing entry added below also becomes the last element of
        // the caller's list.
        this.mProductModalData = mProductModalData;
        productModalData = new ProductModalData();
        productModalData.setProductName("Add Product");
        productModalData.setProductId("last");
        productModalData.setProductIcon("plus");
        this.mProductModalData.add(productModalData);

        this.fragment = fragment;
        if (fragment instanceof EditReminderFragment) {
            mEditReminderFragment = (EditReminderFragment) fragment;
        } else if (fragment instanceof AddReminderFragment) {
            mAddReminderFragment = (AddReminderFragment) fragment;
        }
        inflater = LayoutInflater.from(context);
        // The context must be a LandingActivity or this cast fails; the "Add Product" row uses
        // this manager to open the brand screen.
        fragmentManager = ((LandingActivity) context).getSupportFragmentManager();
    }

    @Override
    public int getCount() {
        return mProductModalData.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductModalData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever entries before it are added or
        // removed.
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

        // The delete button is hidden on every bind so a recycled row never keeps a delete button
        // from an earlier row.
        mViewHolder.txtViewDeleteBtn.setVisibility(View.GONE);
        mViewHolder.txtViewDeleteBtn.setTag(position);
        // A null icon leaves the image as it was last set; icons that are not "plus", such as
        // "minus", draw ic_minus.
        if (mProductModalData.get(position).getProductIcon() != null) {
            if (mProductModalData.get(position).getProductIcon().equalsIgnoreCase("plus"))
                mViewHolder.icon.setImageResource(R.drawable.ic_plus);
            else
                mViewHolder.icon.setImageResource(R.drawable.ic_minus);
        }

        mViewHolder.txtViewAddData.setText(mProductModalData.get(position).getProductName());

        final ViewHolder holder = mViewHolder;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is on the displayed text, trimmed and compared ignoring case, so only
                // the trailing row opens the brand screen.
                if (holder.txtViewAddData.getText().toString().trim().equalsIgnoreCase
                        ("Add Product")) {
                    // open the product brand selection screen
                    AddReminderFragment.productFromScreen = "list";
                    // Both static markers are set no matter which fragment hosts this list.
                    EditReminderFragment.prodFromScreen = "list";
                    Fragment fragmentChooseProduct = new SelectProductBrandFragment();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Replacing the container under addToBackStack lets Back return to the
                    // reminder screen instead of closing it.
                    fragmentTransaction.replace(R.id.layoutFragments, fragmentChooseProduct);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        mViewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the time list, a null icon is checked for here, and such a row never
                // shows delete.
                if (mProductModalData.get(position).getProductIcon() != null)
                    if (!mProductModalData.get(position).getProductIcon().equalsIgnoreCase
                            ("plus")) {
                        holder.txtViewDeleteBtn.setVisibility(View.VISIBLE);
                    }
            }
        });

        mViewHolder.txtViewDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                // On the add screen a product whose isProductSaved is true is neither removed nor
                // redrawn; on the edit screen any product is removed and changeInProduct is set to
                // true.
                if (fragment instanceof AddReminderFragment) {
                    if (!mProductModalData.get(pos).isProductSaved()) {
                        ((AddReminderFragment) fragment).mProductDataList.remove(pos);
                        ((AddReminderFragment) fragment).mProductAdapter.notifyDataSetChanged();
                    }
                } else if (fragment instanceof EditReminderFragment) {
                    ((EditReminderFragment) fragment).mProductModalDataList.remove(pos);
                    ((EditReminderFragment) fragment).changeInProduct = true;
                    ((EditReminderFragment) fragment).mProductAdapter.notifyDataSetChanged();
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
