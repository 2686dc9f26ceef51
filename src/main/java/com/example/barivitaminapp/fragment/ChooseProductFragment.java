/*
 * Fetches the products of the brand in the static selectedBrandId on a background AsyncTask,
 * parses the JSON reply and lists the products through ProductListAdapter. Cancel clears
 * productName on every add- or edit-reminder fragment held by the fragment manager and pops the
 * back stack. Save builds a string of "name@@link" pairs joined by "asdfg" from those fragments'
 * product lists, stores it in the static pre_selectedProduct_name and in each fragment's
 * productName, then pops through LandingActivity. selectedBrandId must be set before this
 * fragment's view is created, because the task reads it then.
 */
package com.example.barivitaminapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.barivitaminapp.adapter.ProductListAdapter;
import com.example.barivitaminapp.modal.ProductModalData;
import com.galtaLia.main.LandingActivity;
import com.galtaLia.main.R;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseProductFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private ListView listViewProducts;
	private ProductListAdapter mProductListAdapter;
	private ArrayList<ProductModalData> mProductModalDataList;
	/**
	 * Lets the inner task pass this fragment to the adapter.
	 */
	private ChooseProductFragment fragContext;
	private Context mContext;
	private ImageView imgViewCancel;
	/**
	 * Static, so it outlives any one instance; the task requests the products of this brand.
	 */
	public static String selectedBrandId;
	private ImageView imgViewSave;
	/**
	 * Static result of the last save, rebuilt from empty on each save.
	 */
	public static String pre_selectedProduct_name = "";
	FragmentManager fragmentManager;

	public TreeSet<String> mProductTreeSet;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_choose_product,
				container, false);

		initializeGUI();

		mContext = getActivity();
		fragContext = this;

		// Made before the task starts, so it does not overwrite the list the task reads.
		mProductModalDataList = new ArrayList<ProductModalData>();

		new ProductAsyncTask().execute();

		return rootView;
	}

	private void initializeGUI() {
		// Reaches the activity, so this must run after the fragment is attached, as it does from
		// onCreateView.
		fragmentManager = getActivity().getSupportFragmentManager();
		imgViewCancel = (ImageView) rootView.findViewById(R.id.imgViewCancel);
		listViewProducts = (ListView) rootView
				.findViewById(R.id.listViewProducts);
		imgViewSave = (ImageView) rootView.findViewById(R.id.imgViewSave);
		mProductTreeSet = new TreeSet<String>();

		imgViewCancel.setOnClickListener(this);
		imgViewSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Compares view identity, since one listener serves both images.
		if (v == imgViewCancel) {
			List<Fragment> stackFragments = fragmentManager.getFragments();
			for (int i = 0; i < stackFragments.size(); i++) {
				if (stackFragments.get(i) instanceof AddReminderFragment) {
					AddReminderFragment addReminderFragment = (AddReminderFragment) stackFragments
							.get(i);

					addReminderFragment.productName = "";
				}
				else if (stackFragments.get(i) instanceof EditReminderFragment) {
					EditReminderFragment editReminderFragment = (EditReminderFragment) stackFragments
							.get(i);

					editReminderFragment.productName = "";
				}
			}

			// Cancel pops the back stack directly, while save pops through LandingActivity.
			fragmentManager.popBackStack();
		} else if (v == imgViewSave) {
			// Cleared first, or a second save would append to the previous result.
			pre_selectedProduct_name = "";
			List<Fragment> stackFragments = fragmentManager.getFragments();
			for (int i = 0; i < stackFragments.size(); i++) {
				if (stackFragments.get(i) instanceof AddReminderFragment) {
					if (((AddReminderFragment) stackFragments.get(i)).mProductDataList
							.size() > 0) {
						for (int j = 0; j < ((AddReminderFragment) stackFragments
								.get(i)).mProductDataList.size(); j++) {
							// Two products A (link a) and B (link b) build "A@@aasdfgB@@basdfg",
							// which the trim below turns into "A@@aasdfgB@@b".
							pre_selectedProduct_name += ((AddReminderFragment) stackFragments
									.get(i)).mProductDataList.get(j)
									.getProductName()+"@@" + ((AddReminderFragment) stackFragments
									.get(i)).mProductDataList.get(j)
									.getProductLink()+"asdfg";
						}
					}

					// drop the trailing "asdfg" separator
					if (pre_selectedProduct_name.length() > 0) {
						pre_selectedProduct_name = pre_selectedProduct_name
								.substring(
										0,
										pre_selectedProduct_name.length() - 5);

					}
				}

				else if (stackFragments.get(i) instanceof EditReminderFragment) {
					
					if (((EditReminderFragment) stackFragments.get(i)).mProductModalDataList
							.size() > 0) {
						for (int j = 0; j < ((EditReminderFragment) stackFragments
								.get(i)).mProductModalDataList.size(); j++) {
							
							// The edit list can hold an "Add Product" entry, matched
							// case-insensitively, that is not a chosen product, so it is left out;
							// the add path copies every entry.
							if(!((EditReminderFragment) stackFragments
			.get(i)).mProductModalDataList.get(j).getProductName().equalsIgnoreCase("Add Product")){
							
							pre_selectedProduct_name += ((EditReminderFragment) stackFragments
									.get(i)).mProductModalDataList.get(j)
									.getProductName()+"@@" + ((EditReminderFragment) stackFragments
			.get(i)).mProductModalDataList.get(j)
			.getProductLink()+"asdfg";
											
							}
						}
					}
					
					

					// The same trim of the five-character "asdfg" separator as on the add path.
					if (pre_selectedProduct_name.length() > 0) {
						pre_selectedProduct_name = pre_selectedProduct_name
								.substring(
										0,
										pre_selectedProduct_name.length() - 5);

					}

				}
			}
			
			// Prints the joined string to standard output.
			System.out.println("" + pre_selectedProduct_name);

			// Writes the joined string into productName of each reminder fragment found, the same
			// value for both kinds.
			List<Fragment> stackFragment = fragmentManager.getFragments();
			for (int i = 0; i < stackFragment.size(); i++) {
				if (stackFragments.get(i) instanceof AddReminderFragment) {
					AddReminderFragment addReminderFragment = (AddReminderFragment) stackFragment
							.get(i);

					addReminderFragment.productName = pre_selectedProduct_name;
				} else if (stackFragments.get(i) instanceof EditReminderFragment) {
					EditReminderFragment editReminderFragment = (EditReminderFragment) stackFragment
							.get(i);

					editReminderFragment.productName = pre_selectedProduct_name;
				}
			}

			((LandingActivity) getActivity()).popFromFragments();
		}
	}

	/**
	 * The network call and parsing run in doInBackground, while the dialog and list updates run on
	 * the UI thread in onPreExecute and onPostExecute.
	 */
	class ProductAsyncTask extends AsyncTask<Void, Void, Void> {

		private String mReceipResponse;
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {

			// An indeterminate spinner stays up until onPostExecute dismisses it.
			mProgressDialog = ProgressDialog.show(getActivity(), "",
					"Loading...", true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Any failure is swallowed: if the request throws before the list is replaced, the
			// empty list made in onCreateView remains and an empty product list is shown.
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mReceipResponse = commonPost.product_list(selectedBrandId);
				mProductModalDataList = new ArrayList<ProductModalData>();
				mProductModalDataList = getProductModelParse(mReceipResponse);
				Log.d("GetResponceForParse------------------------------------",
						mReceipResponse);
			} catch (Exception ex) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Guarded because the dialog may be missing or already closed.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			try {

				// The first result on this list view creates the adapter, over the list just read.
				// Later results only notify it.
				if (listViewProducts.getAdapter() == null) {
					// The adapter keeps this list object, so a later notify only redraws the list
					// it was built with.
					mProductListAdapter = new ProductListAdapter(mContext,
							getActivity(), mProductModalDataList, fragContext);
					listViewProducts.setAdapter(mProductListAdapter);
				} else {
					mProductListAdapter.notifyDataSetChanged();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Expects {"response": {"products": [{"id", "name", "link"}, ...]}} and maps each entry to a
	 * ProductModalData of type "list". Any error stops parsing and returns what was parsed so far.
	 * A null or malformed reply gives an empty list, and if the second of two entries lacks
	 * "link", only the first is returned.
	 */
	public ArrayList<ProductModalData> getProductModelParse(String strContent) {

		ArrayList<ProductModalData> products = new ArrayList<ProductModalData>();
		try {
			JSONArray recipesJsonArray = new JSONObject(strContent)
					.getJSONObject("response").getJSONArray("products");

			for (int i = 0; i < recipesJsonArray.length(); i++) {
				ProductModalData mBrandModalData = new ProductModalData();
				mBrandModalData.setProductId(recipesJsonArray.getJSONObject(i)
						.getString("id"));
				mBrandModalData
						.setProductName(recipesJsonArray.getJSONObject(i)
								.getString("name"));
				mBrandModalData.setProduct_type("list");
				mBrandModalData.setProductLink(recipesJsonArray.getJSONObject(i)
						.getString("link"));
				products.add(mBrandModalData);
			}
		} catch (Exception e) {
		}
		return products;
	}

}
