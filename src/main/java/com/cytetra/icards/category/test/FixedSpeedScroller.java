package com.cytetra.icards.category.test;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Runs every scroll over the same duration, whatever distance or duration the pager asks for.
 */
public class FixedSpeedScroller extends Scroller {

	private static final int DURATION = 600; // ms.

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The requested duration is dropped, so a one-page swipe and a jump over several pages
		// both take 600 ms.
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}
}
