/*
 * Lets the user type a custom to-do. Tapping the tick hides the keyboard, wraps the typed text in
 * a NewbieTaskBean and hands it to the hosting JournalActivity with the tag "customTodo". The
 * keyboard is also hidden whenever the fragment pauses.
 */
package com.galtaLia.main;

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

import com.galtaLia.objModel.NewbieTaskBean;

public class NewbieAddTodoFragment extends Fragment {
	
	private ImageView imgViewTick;
	private EditText edtTextTodoName;
	

	FragmentManager fragmentManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.newbie_add_todo, container, false);
		fragmentManager = getActivity().getSupportFragmentManager();	
		initializeGUI(rootView);
		
		imgViewTick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is closed before the host switches screens, so it does not stay
				// open over the next fragment.
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);	
				
				NewbieTaskBean mNewbieTaskBean=new NewbieTaskBean();
				// An empty field still produces a bean, with an empty description.
				mNewbieTaskBean.setTodoDescription(edtTextTodoName.getText().toString());
				((JournalActivity)getActivity()).addNewBieSecondFragment(mNewbieTaskBean,"customTodo");
			}
		});
		
		return rootView;
	}
// To get the id's of from the view
	private void initializeGUI(View rootView)
	{
		imgViewTick = (ImageView)rootView.findViewById(R.id.imgViewTick);
		edtTextTodoName = (EditText)rootView.findViewById(R.id.edtTextTodoName);

	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		// Runs on every pause, for example when this fragment is replaced or the app goes to the
		// background, so the keyboard never outlives the screen that opened it.
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
}
