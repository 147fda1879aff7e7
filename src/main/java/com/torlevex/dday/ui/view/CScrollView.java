/*
 * A ScrollView that reports reaching the end once: when a vertical overscroll is clamped at a
 * nonzero scroll position, it calls the registered OnEndScrollListener and latches mIsOverScroll.
 * The latch stays set until setIsOverScroll(false) re-arms it.
 */
package com.torlevex.dday.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CScrollView extends ScrollView {
	public CScrollView(Context context) {
		this(context, null);
	}

	public CScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    
	public static interface OnEndScrollListener {
		void onEndScroll();
	}

	private boolean mIsOverScroll = false;

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// At the top edge scrollY is 0, so only a clamp at a lower position fires the event.
		if (scrollY != 0) {
			if (clampedY) {
				// The latch keeps repeated overscroll frames from firing the listener more than
				// once.
				if (mIsOverScroll == false) {
					mIsOverScroll = clampedY;
					if (mOnEndScrollListener != null) {
						mOnEndScrollListener.onEndScroll();
					}
				}
			}
		}
	}

	private OnEndScrollListener mOnEndScrollListener;

	public OnEndScrollListener getOnEndScrollListener() {
		return mOnEndScrollListener;
	}

	public void setOnEndScrollListener(OnEndScrollListener onEndScrollListener) {
		mOnEndScrollListener = onEndScrollListener;
	}

	public void setIsOverScroll(boolean isOverScroll) {
		mIsOverScroll = isOverScroll;
	}

}
