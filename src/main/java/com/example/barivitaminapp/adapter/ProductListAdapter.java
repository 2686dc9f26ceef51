/*
 * Shows each product as a checkbox row and keeps the reminder screens' product lists in step with
 * the checks. getView marks a row checked when the product's id is in the choosing fragment's
 * mProductTreeSet or its selected flag is already set, and it does this before attaching a fresh
 * listener. Checking a box scans every fragment held by the activity's fragment manager and
 * inserts the product into each AddReminderFragment's or EditReminderFragment's lists, and
 * unchecking removes it from those same lists. The selected flag on each ProductModalData is state
 * shared between the rows and those fragments.
 */
package com.example.barivitaminapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.barivitaminapp.fragment.AddReminderFragment;
import com.example.barivitaminapp.fragment.ChooseProductFragment;
import com.example.barivitaminapp.fragment.EditReminderFragment;
import com.example.barivitaminapp.fragment.SelectProductBrandFragment;
import com.example.barivitaminapp.modal.ProductModalData;
import com.galtaLia.main.LandingActivity;
import com.galtaLia.main.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The same list object the caller passed in, not a copy, so the row count and contents follow
     * whatever the caller puts in it.
     */
    private ArrayList<ProductModalData> mProductModalData;
    /**
     * Reassigned on every getView to the row being bound; the checkbox listener does not use it
     * and looks its product up by tag instead.
     */
    private ProductModalData productModalData;
    private String[] arrayProductName;
    private FragmentManager fragmentManager;
    private SelectProductBrandFragment mProductBrandFragment;
    private ChooseProductFragment mChooseProductFragment;
    private Activity activity;

    public ProductListAdapter(Context context, Activity activity, ArrayList<ProductModalData>
            mProductModalData, ChooseProductFragment mChooseProductFragment) {
        this.context = context;
        this.mProductModalData = mProductModalData;
        inflater = LayoutInflater.from(context);
        this.activity = activity;
        // The context must be a LandingActivity or this cast fails; the listener later scans this
        // manager's fragments.
        fragmentManager = ((LandingActivity) context).getSupportFragmentManager();
        this.mChooseProductFragment = mChooseProductFragment;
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
        // Ids are plain positions, so an item's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_choose_product, null);
            mViewHolder = new ViewHolder();
            mViewHolder.checkBoxProductName = (CheckBox) convertView.findViewById(R.id
                    .checkBoxProductName);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        productModalData = mProductModalData.get(position);
        // The position goes on the checkbox itself so the listener finds the row's current product
        // even after the view has been reused for another position.
        mViewHolder.checkBoxProductName.setTag(position);
        mViewHolder.checkBoxProductName.setText(mProductModalData.get(position).getProductName());
        // The earlier binding's listener goes first, so setChecked below adds or removes nothing.
        mViewHolder.checkBoxProductName.setOnCheckedChangeListener(null);

        // This only ever sets the flag to true; a product whose id is missing from the tree set
        // keeps whatever flag it had.
        if (mChooseProductFragment.mProductTreeSet.contains(productModalData.getProductId())) {
            mViewHolder.checkBoxProductName.setChecked(true);
            productModalData.setSelected(true);
        }

        // Both branches set the state so a recycled checkbox never keeps the check of the row it
        // showed before.
        if (productModalData.isSelected()) {
            mViewHolder.checkBoxProductName.setChecked(true);
        } else {
            mViewHolder.checkBoxProductName.setChecked(false);
        }
        mViewHolder.checkBoxProductName.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the tag rather than the getView argument, so the position is the one bound
                // most recently to this checkbox.
                Integer position = (Integer) buttonView.getTag();
                ProductModalData product = mProductModalData.get(position);
                List<Fragment> stackFragments = fragmentManager.getFragments();
                if (isChecked) {
                    product.setSelected(true);
                    // A "minus" icon makes ReminderProductAdapter draw ic_minus and lets its
                    // delete button be shown.
                    product.setProductIcon("minus");
                    // Each fragment in the manager is checked on its own, so if both reminder
                    // screens are present the product goes into both.
                    for (int i = 0; i < stackFragments.size(); i++) {
                        if (stackFragments.get(i) instanceof AddReminderFragment) {
                            ((AddReminderFragment) stackFragments.get(i)).mProductDataList.add(((
                                    AddReminderFragment) stackFragments.get(i)).mProductDataList
                                    .size() - 1, product);
                            ((AddReminderFragment) stackFragments.get(i)).mProductDataUpdateList
                                    .add(((AddReminderFragment) stackFragments.get(i))
                                            .mProductDataUpdateList.size(), product);
                        } else if (stackFragments.get(i) instanceof EditReminderFragment) {
                            // The flag stays true only if no entry in the change list has the same
                            // product id, compared ignoring case, so the same product is never
                            // queued twice on the edit screen.
                            boolean flag = true;
                            for (int j = 0; j < ((EditReminderFragment) stackFragments.get(i))
                                    .mProductModalDataChangeList.size(); j++) {
                                if (((EditReminderFragment) stackFragments.get(i))
                                        .mProductModalDataChangeList.get(j).getProductId()
                                        .equalsIgnoreCase(product.getProductId())) {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) {
                                // The product is stamped with the edit screen's reminderId before
                                // it joins that screen's lists; the add branch sets no reminder
                                // id.
                                product.setProductRemId(((EditReminderFragment) stackFragments.get(i)).reminderId);
                                ((EditReminderFragment) stackFragments.get(i)).mProductModalDataList
                                        .add(((EditReminderFragment) stackFragments.get(i))
                                                .mProductModalDataList.size() - 1,
                                                product);
                                ((EditReminderFragment) stackFragments.get(i))
                                        .mProductModalDataChangeList.add
                                        (((EditReminderFragment) stackFragments.get(i))
                                                .mProductModalDataChangeList.size(),
                                                product);
                            }
                        }
                    }
                } else {
                    // Unchecking clears the flag but leaves the icon as "minus".
                    product.setSelected(false);
                    for (int i = 0; i < stackFragments.size(); i++) {
                        // remove(Object) drops the first element equal to product from each list
                        // and leaves a list unchanged when no element matches.
                        if (stackFragments.get(i) instanceof AddReminderFragment) {
                            ((AddReminderFragment) stackFragments.get(i)).mProductDataList
                                    .remove(product);
                            ((AddReminderFragment) stackFragments.get(i)).mProductDataUpdateList
                                    .remove(product);
                        } else if (stackFragments.get(i) instanceof EditReminderFragment) {
                            ((EditReminderFragment) stackFragments.get(i)).mProductModalDataList
                                    .remove(product);
                            ((EditReminderFragment) stackFragments.get(i))
                                    .mProductModalDataChangeList.remove(product);
                        }
                    }
                }
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        CheckBox checkBoxProductName;
    }
}
