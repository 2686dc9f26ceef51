/*
 * Lets the user type a vitamin name and hands it back to the reminder screen below this one on the
 * back stack. On save, the keyboard is hidden and the text is written to the vitaminName field of
 * each AddReminderFragment or EditReminderFragment the FragmentManager holds. The stack is then
 * popped. On resume, the text field is filled first from name and then from the add screen's saved
 * name.
 */
package com.example.barivitaminapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.galtaLia.main.R;

import java.util.List;

public class VitaminNameFragment extends Fragment
{
	private View rootView;
	private EditText edtTextVitaminName;
	private ImageView imgViewSave;
	FragmentManager fragmentManager;
	/**
	 * Set by the caller before display, and copied into the text field on resume when non-null.
	 */
	public String name;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_vitamin_name, container, false);
		initializeGUI();
		imgViewSave.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(edtTextVitaminName.getWindowToken(), 0);
				List<Fragment> stackFragments=fragmentManager.getFragments();
				
				for(int i=0;i<stackFragments.size();i++)
				{
				  
					if(stackFragments.get(i) instanceof AddReminderFragment)
					{
						AddReminderFragment addReminderFrag=(AddReminderFragment)stackFragments.get(i);
						// The add screen receives the trimmed text, while the edit screen receives
						// the text as typed.
						addReminderFrag.vitaminName=edtTextVitaminName.getText().toString().trim();
		    		}else if(stackFragments.get(i) instanceof EditReminderFragment)
				    {
				    	EditReminderFragment editReminderFrag=(EditReminderFragment)stackFragments.get(i);
				    	editReminderFrag.vitaminName=edtTextVitaminName.getText().toString();
				    }
				    
				}
				fragmentManager.popBackStack();
				
			}
		});
		return rootView;
	}
	@Override
	public void onResume() 
	{
		super.onResume();
		if(name!=null)
			edtTextVitaminName.setText(name);
		List<Fragment> stackFragments=fragmentManager.getFragments();
		for(int i=0;i<stackFragments.size();i++)
		{
		  
			if(stackFragments.get(i) instanceof AddReminderFragment)
			{
				AddReminderFragment addReminderFrag=(AddReminderFragment)stackFragments.get(i);
				// vitaminName is trimmed here, so it must be non-null. A non-blank value overrides
				// the text already set from name.
				if(addReminderFrag.vitaminName.trim().length()>0){
		    		edtTextVitaminName.setText(addReminderFrag.vitaminName);
				}
			}
		}
	}
	
	private void initializeGUI()
	{
		fragmentManager=getActivity().getSupportFragmentManager();
		edtTextVitaminName = (EditText) rootView.findViewById(R.id.edtTextVitaminName);
		imgViewSave = (ImageView) rootView.findViewById(R.id.imgViewSave);
	}
}
