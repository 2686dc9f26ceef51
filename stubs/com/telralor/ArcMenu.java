/*
 * Stand-in for the ArcMenu widget library, which can't be had here: only the members this app
 * calls. A centre "+" control with items that doExpand() lays out on a half circle above it;
 * tapping an item runs its listener, tapping the control closes the dialog the menu sits in.
 */
package com.telralor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class ArcMenu extends ViewGroup {
	private final Button control;
	private final List<View> items = new ArrayList<View>();
	private boolean expanded = false;

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		control = new Button(context);
		control.setText("+");
		addView(control);
	}

	/** The control closes this dialog. */
	public void setDialog(final Dialog dialog, Activity activity) {
		control.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public void addItem(View item, OnClickListener listener) {
		item.setOnClickListener(listener);
		item.setVisibility(expanded ? VISIBLE : INVISIBLE);
		items.add(item);
		addView(item);
	}

	public void doExpand() {
		expanded = true;
		for (View item : items) {
			item.setVisibility(VISIBLE);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cx = (r - l) / 2;
		int cy = (b - t) * 2 / 3;
		place(control, cx, cy);
		int radius = Math.min(r - l, b - t) / 3;
		for (int i = 0; i < items.size(); i++) {
			double angle = Math.PI * (i + 0.5) / items.size();
			place(items.get(i), cx - (int) (radius * Math.cos(angle)), cy - (int) (radius * Math.sin(angle)));
		}
	}

	private static void place(View v, int cx, int cy) {
		int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
		v.layout(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
	}
}
