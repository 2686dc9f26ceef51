/*
 * Takes a product name typed by the user and, on save, adds it as a new custom product to every
 * add- or edit-reminder fragment the fragment manager holds, then pops back through
 * LandingActivity. Each new product gets an id of "cust_" plus a random number from 0 to 99. It is
 * inserted just before the last entry of the target fragment's product list and also recorded in
 * that fragment's change list. A blank name shows a dialog and the screen stays open.
 */
package com.example.barivitaminapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.barivitaminapp.modal.ProductModalData;
import com.galtaLia.main.LandingActivity;
import com.galtaLia.main.R;
import com.galtaLia.util.AppUtility;

import java.util.List;
import java.util.Random;

public class AddNewProductFragment extends Fragment {

	private View rootView;
	private EditText edtTextProductName;
	private ImageView imgViewSave;
	FragmentManager fragmentManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_add_new_product,
				container, false);
		// Needs an attached activity, which is the case while onCreateView runs.
		fragmentManager = getActivity().getSupportFragmentManager();

		initializeGUI();

		imgViewSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Keyboard hiding is skipped when the fragment is detached, since the system
				// service is reached through the activity.
				if (getActivity() != null) {
					hide_keyboard(getActivity(), v);
				}

				// Whitespace-only input is rejected, but the untrimmed text is what gets stored.
				if (edtTextProductName.getText().toString().trim().length() > 0) {

					// Scans every fragment the manager holds, not only the top one, so both kinds
					// are updated if both are present.
					List<Fragment> stackFragments = fragmentManager
							.getFragments();
					for (int i = 0; i < stackFragments.size(); i++) {
						if (stackFragments.get(i) instanceof AddReminderFragment) {

							AddReminderFragment addReminderFragment = (AddReminderFragment) stackFragments
									.get(i);

							addReminderFragment.productName = edtTextProductName
									.getText().toString();

							ProductModalData mProductModalData = new ProductModalData("",
									edtTextProductName.getText().toString(),
									"cust_" + generateRandomNum(), "minus",
									"newProduct","");
							// Inserting at size() - 1 keeps the current last entry last: with 3
							// entries the new one lands at index 2 and the old index 2 moves to 3.
							// An empty list gives index -1 and throws IndexOutOfBoundsException.
							addReminderFragment.mProductDataList.add(
									addReminderFragment.mProductDataList.size() - 1,
									mProductModalData);
							addReminderFragment.mProductDataUpdateList.add(mProductModalData);
							// Static, so it records the product's source for whichever
							// AddReminderFragment reads it next.
							AddReminderFragment.productFromScreen = "newProduct";

						}

						else if (stackFragments.get(i) instanceof EditReminderFragment) {
							EditReminderFragment editReminderFragment = (EditReminderFragment) stackFragments
									.get(i);

							editReminderFragment.productName = edtTextProductName
									.getText().toString();

							// Unlike the add path, the product carries the edited reminder's id.
							ProductModalData mProductModalData = new ProductModalData(editReminderFragment.reminderId,
									edtTextProductName.getText().toString(),
									"cust_" + generateRandomNum(), "minus",
									"newProduct","");
							editReminderFragment.mProductModalDataList.add(
									editReminderFragment.mProductModalDataList.size() - 1,
									mProductModalData);
							
							editReminderFragment.mProductModalDataChangeList.add(mProductModalData);
							
							EditReminderFragment.prodFromScreen =  "newProduct";
						}
					}

					((LandingActivity) getActivity()).popFromFragments();

				} else {
					AppUtility.showDoalogPopUp(getActivity(),
							"Please enter the product name.");
				}

			}
		});
		
		return rootView;
	}

	/**
	 * There are only 100 possible values, so two custom products can receive the same id, such as
	 * "cust_7" twice.
	 */
	private String generateRandomNum() {
		Random r = new Random();
		int pickedNumber = r.nextInt(100);

		String randomId = String.valueOf(pickedNumber);
		return randomId;
	}

	private void initializeGUI() {

		edtTextProductName = (EditText) rootView
				.findViewById(R.id.edtTextProductName);
		imgViewSave = (ImageView) rootView.findViewById(R.id.imgViewSave);

	}
	
    /**
     * Hides the soft keyboard attached to the given view's window; it is static, so it needs no
     * fragment instance.
     */
    public static void hide_keyboard(Context activity,View mView) {
        InputMethodManager inputMethodManager =(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
    }
    
}
