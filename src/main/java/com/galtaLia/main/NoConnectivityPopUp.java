/*
 * Full-screen notice shown when there is no internet connection, with a fixed message. Both the
 * retry button and the back key call exitApp, which sends the user to the home screen.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class NoConnectivityPopUp extends Activity{
	private TextView txtViewRetryDialog;
	private Button btnViewRetry;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_connectivity_network);

		btnViewRetry=(Button)findViewById(R.id.retry);
		txtViewRetryDialog=(TextView)findViewById(R.id.retry_dialog_txt);
		txtViewRetryDialog.setText("This application require a working internet connection. Please try again later. ");
		btnViewRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitApp();
			}
		});	

	}
	@Override
	public void onBackPressed() {
		exitApp();
	}


	/**
	 * Starts the home-screen intent in a new task. This activity is not finished; it only moves to
	 * the background.
	 */
	void exitApp() {      
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

}
