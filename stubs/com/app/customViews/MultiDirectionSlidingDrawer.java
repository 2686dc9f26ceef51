/* Stand-in for the MultiDirectionSlidingDrawer library, which can't be had here: only the members this app calls. */
package com.app.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galtaLia.main.R;

/**
 * A drawer inflated from XML. Its content child (the view named by the "content" attribute of
 * R.styleable.MultiDirectionSlidingDrawer, R.id.content1 when the attribute is left out) is hidden
 * while the drawer is closed and shown while it is open; everything else, such as the handle,
 * always shows. A tap on the handle (the "handle" attribute, R.id.handle1 when left out) opens a
 * closed drawer and closes an open one. The drawer starts closed and opens and closes at once,
 * without sliding.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

	private final int mHandleId;
	private final int mContentId;
	private View mContent;
	private boolean mExpanded = false;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MultiDirectionSlidingDrawer);
		// A missing handle or content attribute falls back to a default id here, whereas the
		// library throws IllegalArgumentException.
		mHandleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle,
				R.id.handle1);
		mContentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content,
				R.id.content1);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContent = findViewById(mContentId);
		// A missing child is skipped here, whereas the library throws when it cannot find the
		// handle or content view.
		if (mContent != null) {
			mContent.setVisibility(View.GONE);
		}
		View handle = findViewById(mHandleId);
		if (handle != null) {
			handle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mExpanded) {
						animateClose();
					} else {
						animateOpen();
					}
				}
			});
		}
	}

	public boolean isOpened() {
		return mExpanded;
	}

	public void animateOpen() {
		mExpanded = true;
		if (mContent != null) {
			mContent.setVisibility(View.VISIBLE);
		}
	}

	public void animateClose() {
		mExpanded = false;
		if (mContent != null) {
			mContent.setVisibility(View.GONE);
		}
	}
}
