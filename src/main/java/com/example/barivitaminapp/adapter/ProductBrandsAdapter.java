/*
 * Shows product entries as checkboxes labelled with each product's name. Checking or unchecking a
 * box writes static fields on AddReminderFragment, EditReminderFragment and ChooseProductFragment.
 * It then replaces the layoutFragments container with a new ChooseProductFragment and adds that
 * change to the back stack. The chosen product id reaches ChooseProductFragment only through its
 * static selectedBrandId field, not through fragment arguments.
 */
package com.example.barivitaminapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public class ProductBrandsAdapter extends BaseAdapter {
private LayoutInflater inflater;
private ArrayList<ProductModalData> mProductModalData;
private Context context;
private ProductModalData productModalData;
private Activity activity;
private FragmentManager fragmentManager;
private SelectProductBrandFragment mProductBrandFragment;

public ProductBrandsAdapter(Context context, Activity activity, ArrayList<ProductModalData> mProductModalData, SelectProductBrandFragment mProductBrandFragment) {
	this.context = context;
	this.mProductModalData = mProductModalData;
	inflater = LayoutInflater.from(context);
	this.activity = activity;
	// context must be a LandingActivity, or this cast throws. Its fragment manager, not the
	// activity parameter, carries out the navigation.
	this.fragmentManager = ((LandingActivity) context).getSupportFragmentManager();
	this.mProductBrandFragment = mProductBrandFragment;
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
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder mViewHolder;
	if (convertView == null) {
		convertView = inflater.inflate(R.layout.row_choose_product, null);
		mViewHolder = new ViewHolder();
		mViewHolder.checkBoxProductName = (CheckBox) convertView.findViewById(R.id.checkBoxProductName);
		convertView.setTag(mViewHolder);
	} else {
		mViewHolder = (ViewHolder) convertView.getTag();
	}
	productModalData = mProductModalData.get(position);
	// The position kept in the tag tells the listener which entry its box belongs to after the
	// view is recycled.
	mViewHolder.checkBoxProductName.setTag(position);
	mViewHolder.checkBoxProductName.setText(mProductModalData.get(position).getProductName());
	// The listener fires on both checking and unchecking, so either action opens the product
	// screen.
	mViewHolder.checkBoxProductName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Records "list" as the source screen in both reminder fragments before navigating.
			AddReminderFragment.productFromScreen = "list";
			EditReminderFragment.prodFromScreen = "list";
			ChooseProductFragment.selectedBrandId = mProductModalData.get((Integer) buttonView.getTag()).getProductId();
			Fragment fragmentChooseProduct = new ChooseProductFragment();
			//To open ChooseProductFragment layout
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.layoutFragments, fragmentChooseProduct);
			// Adding to the back stack means pressing back returns to this brand list.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}
	});
	return convertView;
}

private static class ViewHolder {
	CheckBox checkBoxProductName;
}
}
