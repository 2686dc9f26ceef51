/*
 * Lists product brands, first from a cached copy and then from the brand web service when a
 * connection is available. It also lets the user cancel or go on to add their own product.
 * onResume drives the flow: cached brands fill the list, then ProductBrandsAsyncTask fetches the
 * brands, parses them with getProductBrandsModelParse, stores the response string through
 * CacheUtils and sets a new adapter. mResponceArray holds the cached brands and decides both
 * whether the task shows a loading dialog and whether a missing-connection message appears. The
 * cancel and add actions work on the activity's support FragmentManager.
 */
package com.example.barivitaminapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.barivitaminapp.adapter.ProductBrandsAdapter;
import com.example.barivitaminapp.modal.ProductModalData;
import com.galtaLia.main.R;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectProductBrandFragment extends Fragment implements View.OnClickListener
{
	private View rootView;
	private ImageView imgViewCancel; 
	private ListView listViewProductBrands;
	private LinearLayout addMyOwnLL;
	public ArrayList<ProductModalData> mProductDataList;
	private Context mContext;
	private ProductBrandsAdapter mProductBrandsListAdapter;
	/**
	 * Brands parsed from the latest response. They are written on the background thread and read
	 * in onPostExecute.
	 */
	private ArrayList<ProductModalData> mProductBrandsDataList;
	/**
	 * Brands read from the cache on each resume; null or empty means there is nothing on screen
	 * yet.
	 */
	private ArrayList<ProductModalData> mResponceArray=null;
	/**
	 * This fragment, handed to each ProductBrandsAdapter it creates.
	 */
	private SelectProductBrandFragment brandFragment;
	FragmentManager fragmentManager;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_select_brand_product, container, false);

		initializeGUI();

		// mContext is set here, after initializeGUI, and is first needed in onResume.
		mContext = getActivity();
		brandFragment = this;
		mProductBrandsDataList = new ArrayList<ProductModalData>();
		

		return rootView;
	}
	
	private void  initializeGUI()
	{
		fragmentManager=getActivity().getSupportFragmentManager();
		imgViewCancel = (ImageView) rootView.findViewById(R.id.imgViewCancel);
		listViewProductBrands = (ListView) rootView.findViewById(R.id.listViewProductBrands);
		addMyOwnLL = (LinearLayout) rootView.findViewById(R.id.AddMyOwnLL);
		mProductDataList = new ArrayList<ProductModalData>();
		imgViewCancel.setOnClickListener(this);
		addMyOwnLL.setOnClickListener(this);
	}
	@Override
	public void onResume() 
	{
		super.onResume();

		// The cache is read on every resume, so brands stored by an earlier fetch appear before
		// the new request finishes.
		mResponceArray = CacheUtils.getProductBrandData(mContext);

		if(mResponceArray!=null && mResponceArray.size() >= 0)
		{
			try
			{
				mProductBrandsListAdapter= new ProductBrandsAdapter(mContext, getActivity(), mResponceArray, brandFragment);
				listViewProductBrands.setAdapter(mProductBrandsListAdapter);
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}
		// When offline, the message appears only if no cached brand can be shown.
		if(AppUtility.isConnectivityAvailable(mContext))
		{
			new ProductBrandsAsyncTask().execute();
		}
		else
		{
			if((mResponceArray == null || mResponceArray.size() == 0))
			{
				AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
			}
		}	
	}
	@Override
	public void onClick(View v)
	{
		if (v == imgViewCancel)
		{
			// Clears productName on every AddReminderFragment or EditReminderFragment the manager
			// holds, then pops back, so cancelling leaves no brand chosen.
			List<Fragment> stackFragments=fragmentManager.getFragments();
			
			for(int i=0;i<stackFragments.size();i++)
			{
			  
				if(stackFragments.get(i) instanceof AddReminderFragment)
				{
					AddReminderFragment addReminderFrag=(AddReminderFragment)stackFragments.get(i);
					addReminderFrag.productName="";
	    		}else if(stackFragments.get(i) instanceof EditReminderFragment)
			    {
			    	EditReminderFragment editReminderFrag=(EditReminderFragment)stackFragments.get(i);
			    	editReminderFrag.productName="";
			    }
			    
			}
			fragmentManager.popBackStack();
		}
		else if (v == addMyOwnLL)
		{
			// The new-product screen replaces this one in layoutFragments and is added to the back
			// stack, so pressing back returns to the brand list.
			Fragment fragment= new AddNewProductFragment();
			 FragmentTransaction fragmentTransaction =fragmentManager.beginTransaction();
			 fragmentTransaction.addToBackStack(null);
			 fragmentTransaction.replace(R.id.layoutFragments, fragment);
			 fragmentTransaction.commit();
		}
	}
	
	
	
	/**
	 * Fetches the brand list off the main thread. mReceipResponse also serves as the success flag
	 * that onPostExecute checks.
	 */
	class ProductBrandsAsyncTask extends AsyncTask<Void, Void, Void>
	{
		private String mReceipResponse;
		private ProgressDialog mProgressDialog;
	
		@Override
		protected void onPreExecute()
		{
	
			// The blocking dialog appears only when no cached brands are on screen.
			if(mResponceArray == null || mResponceArray.size() == 0)
			{
				mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
			}
		}
	
		@Override
		protected Void doInBackground(Void... params)
		{
			PostMethodInterface commonPost = null;
	
	
			try
			{
	
				// A request that fails or gives no brand list leaves the response null, which
				// onPostExecute takes as a failure.
				commonPost = new CommonPostMethodBarriapp();
				
				mReceipResponse = commonPost.product_brand_list();
				
				mProductBrandsDataList = new ArrayList<ProductModalData>();
	
				new JSONObject(mReceipResponse).getJSONObject("response").getJSONArray("brands");
				// getProductBrandsModelParse reads the same response.brands array that the line
				// above checked, and builds the items from it.
				mProductBrandsDataList = getProductBrandsModelParse(mReceipResponse);
				Log.d("GetResponceForParse------------------------------------", mReceipResponse);
			}
			catch (Exception e)
			{
				mReceipResponse = null;
			}
			return null;
		}
	
		@Override
		protected void onPostExecute(Void result)
		{
	
			// The dialog is closed before anything else, so it closes on failure too.
			if (mProgressDialog != null && mProgressDialog.isShowing())
			{
				mProgressDialog.dismiss();
			}
			// A failed request keeps the cached brands, in the cache and on screen; with none the
			// user is told, as when offline.
			if (mReceipResponse == null)
			{
				if (mResponceArray == null || mResponceArray.size() == 0)
				{
					AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
				}
				return;
			}
			
			// Stored only after a response that has a brands array, so the cache holds the
			// response string of the last successful fetch.
			CacheUtils.setProductBrandData(mContext, mReceipResponse);
			
			try
			{
				mProductBrandsListAdapter= new ProductBrandsAdapter(mContext, getActivity(), mProductBrandsDataList, brandFragment);
				listViewProductBrands.setAdapter(mProductBrandsListAdapter);				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	
		}
	
	}
	
	
	/**
	 * Turns each object in response.brands into a ProductModalData, using its "id" as the product
	 * id and its "name" as the product name. Any parse error ends the loop and returns what was
	 * built so far. For a three-brand array whose third entry lacks "name", two items come back;
	 * input that is not valid JSON gives an empty list.
	 */
	public static ArrayList<ProductModalData> getProductBrandsModelParse(String strContent)
	{
	
		ArrayList<ProductModalData> mProductData = new ArrayList<ProductModalData>();
	
		try
		{
	
			JSONObject jsonObj = new JSONObject(strContent);
	
			JSONObject jsonObjResponseData = jsonObj.getJSONObject("response");
			JSONArray recipesJsonArray = jsonObjResponseData.getJSONArray("brands");
	
			for (int i = 0; i < recipesJsonArray.length(); i++)
			{
				ProductModalData productBrandModalData = new ProductModalData();
				productBrandModalData.setProductId(recipesJsonArray.getJSONObject(i).getString("id"));
				productBrandModalData.setProductName(recipesJsonArray.getJSONObject(i).getString("name"));
				
				mProductData.add(productBrandModalData);
			}

		}
		catch (Exception e)
		{
	
		}
	
		return mProductData;
	}
}
