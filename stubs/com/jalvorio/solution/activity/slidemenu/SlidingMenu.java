/* Stand-in for the SlidingMenu library, which can't be had here: only the members this app calls. */
package com.jalvorio.solution.activity.slidemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A screen ("above") lying over a menu ("behind"). toggle() moves the screen to the right so
 * that the menu shows, leaving behindOffset pixels of the screen in view, and back. There is no
 * sliding animation and no swipe: the menu opens only through toggle(), and a touch on the part
 * of the screen left in view closes it. The fade degree and touch mode are kept for that reason
 * but change nothing.
 */
public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private boolean mMenuShowing = false;
	private int mBehindOffset = 0;
	private int mShadowWidth = 0;
	private Drawable mShadowDrawable;
	private float mFadeDegree = 0;
	private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		// Laid out but hidden, so its views can be found (and fragments put into them) while the
		// menu is closed.
		mBehind.setVisibility(View.INVISIBLE);
		addView(mBehind, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mAbove = new FrameLayout(context);
		addView(mAbove, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Puts view in as the screen, replacing the one before. */
	void setContent(View view) {
		// This is package-private here, whereas the library's setContent and setMenu are public.
		mAbove.removeAllViews();
		mAbove.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Puts view in as the menu, replacing the one before. */
	void setMenu(View view) {
		mBehind.removeAllViews();
		mBehind.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Width of the shadow drawn along the screen's left edge while the menu shows. */
	public void setShadowWidthRes(int resId) {
		mShadowWidth = getContext().getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	/** How much of the screen stays in view while the menu shows; the menu gets the rest. */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getContext().getResources().getDimensionPixelSize(resId);
		((FrameLayout.LayoutParams) mBehind.getLayoutParams()).rightMargin = mBehindOffset;
		mBehind.requestLayout();
		if (mMenuShowing) {
			mAbove.setTranslationX(getWidth() - mBehindOffset);
		}
	}

	public void setFadeDegree(float fadeDegree) {
		mFadeDegree = fadeDegree;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	/** Shows the menu if the screen is showing, the screen otherwise. */
	public void toggle() {
		// Always instant here, whereas the library's toggle() animates and it also offers
		// toggle(boolean) to choose.
		mMenuShowing = !mMenuShowing;
		mBehind.setVisibility(mMenuShowing ? View.VISIBLE : View.INVISIBLE);
		mAbove.setTranslationX(mMenuShowing ? getWidth() - mBehindOffset : 0);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mMenuShowing) {
			mAbove.setTranslationX(w - mBehindOffset);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the menu shows, the part of the screen left in view only closes it.
		return mMenuShowing && ev.getX() >= mAbove.getTranslationX();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMenuShowing && ev.getX() >= mAbove.getTranslationX()) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				toggle();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mMenuShowing && mShadowDrawable != null && mShadowWidth > 0) {
			int left = (int) mAbove.getTranslationX();
			mShadowDrawable.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadowDrawable.draw(canvas);
		}
	}
}
