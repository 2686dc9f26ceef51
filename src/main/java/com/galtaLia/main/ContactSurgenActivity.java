package com.galtaLia.main;

import android.app.Activity;
import android.os.Bundle;

import com.galtaLia.objModel.Surgeons_Bean;

import java.util.ArrayList;

/**
 * The clinic's surgeons (dashboard menu id 2). SurgeonViewProfile shows the surgeon at
 * view_profile_position in GetResponceArray, so both must be set before it is started.
 */
public class ContactSurgenActivity extends Activity {

	public static ArrayList<Surgeons_Bean> GetResponceArray = new ArrayList<Surgeons_Bean>();
	public static int view_profile_position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
