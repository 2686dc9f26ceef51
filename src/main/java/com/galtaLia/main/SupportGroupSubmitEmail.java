/*
 * Sends the user's request to join the support group. onCreate prefills the address field. Submit
 * checks the trimmed address; a valid one goes to JoinGroupAsyncTask, and an invalid one gets a
 * message. showAnswer is the single dialog for both outcomes, and its sent flag decides whether Ok
 * also closes the screen.
 */
package com.galtaLia.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

/**
 * Request to join the support group. SupportGroupFbFalse starts it with the String extras
 * "email" (the user's stored address) and "user_id". Submit sends the address with
 * supportGroupForAddloin and shows how the request went, in the texts of SupportGroupFbFalse's
 * result dialog; Ok then closes the screen. An address that is not valid is not sent.
 */
public class SupportGroupSubmitEmail extends BaseActivity {

	private EditText emailEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout content = (LinearLayout) findViewById(R.id.baseLinearLayout);
		content.addView(getLayoutInflater().inflate(R.layout.support_group_email_submit, null));
		emailEdt = (EditText) content.findViewById(R.id.support_group_emial_edt);
		// A missing "email" extra leaves the field empty, because setText treats null as empty
		// text.
		emailEdt.setText(getIntent().getStringExtra("email"));
		content.findViewById(R.id.support_group_joinTxt_yes1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The address is trimmed before both the check and the request, so stray spaces
				// neither fail the pattern nor reach the server.
				String email = emailEdt.getText().toString().trim();
				if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
					new JoinGroupAsyncTask().execute(email);
				} else {
					showAnswer("Please enter valid email id", false);
				}
			}
		});
	}

	/**
	 * Invalid input passes sent = false so the user stays to correct it. The task passes true for
	 * both its outcomes, so Ok then always closes the screen.
	 */
	private void showAnswer(String text, final boolean sent) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_appointment);
		// A transparent window background leaves only the dialog layout's own drawing visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		((TextView) dialog.findViewById(R.id.dialog_txt)).setText(text);
		dialog.findViewById(R.id.dialog_ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (sent) {
					finish();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Takes the checked address as its only parameter and returns the raw reply text.
	 */
	class JoinGroupAsyncTask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(SupportGroupSubmitEmail.this, "", getString(R.string.loading), true);
		}

		@Override
		protected String doInBackground(String... email) {
			PostMethodInterface commonPost = new CommonPostMethodBarriapp();
			return commonPost.supportGroupForAddloin("42", email[0]);
		}

		@Override
		protected void onPostExecute(String reply) {
			// The spinner is dismissed before the answer dialog appears, so the two never overlap.
			progressDialog.dismiss();
			// Any reply counts as success; "" means the request failed.
			showAnswer(reply.length() != 0 ? "Thank you. You will receive an email to join our group. This can take a few days."
					: "Failed Join Group", true);
		}
	}
}
