/*
 * Shows one FAQ question and its answer, taken from the "question" and "answer" extras of the
 * launching intent, inside the base layout's container.
 */
package com.galtaLia.main;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Help Page.
 * 
 */
public class FaqDetails extends BaseActivity {

	private LinearLayout ll_Parent;
	private RelativeLayout rl_Child;
	private TextView txtViewQueDetail;
	private String strQuestion = "";
	private String strAnswer = "";
	private TextView txtViewAnsDetail;

	/** Called when the Help is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		rl_Child = new RelativeLayout(FaqDetails.this);
		// The layout is inflated without a parent and then added to the base container, replacing
		// the RelativeLayout created on the line before.
		rl_Child = (RelativeLayout) getLayoutInflater().inflate(R.layout.faq_details, null);
		ll_Parent.addView(rl_Child);
		txtViewQueDetail = (TextView) ll_Parent.findViewById(R.id.faq_question_datails_page);
		txtViewAnsDetail = (TextView) ll_Parent.findViewById(R.id.faq_answer_datails_page);
		// The launching intent must carry extras; otherwise b is null and the next lines fail.
		Bundle b = getIntent().getExtras();
		strQuestion = b.getString("question");
		strAnswer = b.getString("answer");
		txtViewQueDetail.setText(strQuestion);
		txtViewAnsDetail.setText(strAnswer);

	}
}
