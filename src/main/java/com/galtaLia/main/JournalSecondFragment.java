package com.galtaLia.main;

import android.support.v4.app.Fragment;

/**
 * Writes one journal entry. JournalActivity sets operationType to "add", or to "edit" together
 * with selected_id (the entry's id), before showing it, and hands it the results of request codes
 * 9988 and 9999.
 */
public class JournalSecondFragment extends Fragment {

	public String operationType = "";
	public String selected_id = "";

	public JournalSecondFragment() {
	}
}
