/*
 * Gesture callbacks for a ripple view: a long press starts a ripple from the touch event, and
 * single taps are reported as handled.
 */
package com.example.search.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
	final RippleView rippleView;

	RippleGestureListener(RippleView view) {
		this.rippleView = view;
	}

	@Override
	public final void onLongPress(MotionEvent event) {
		super.onLongPress(event);

		// A ripple is started only while currentRipple is null, so a long press during an existing
		// ripple does nothing.
		if (null == this.rippleView.currentRipple) {
			this.rippleView.animateRipple(event);
			// Passes the long click on to an enclosing list.
			this.rippleView.setRippleOnClick(Boolean.valueOf(true));
		}
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		return true;
	}
}
