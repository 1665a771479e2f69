/*
 * Touch handler for TouchScrollOverlay: every touch calls remove() on the owner's
 * ScreenshotControl and returns false, so the event is not consumed.
 */
package rennebex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class TouchOverlayListener implements OnTouchListener {

	final TouchScrollOverlay owner;

	/**
	 * @param t
	 *            Parent object for accessing fields
	 */
	TouchOverlayListener(TouchScrollOverlay t) {
		owner = t;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		owner.callback.remove();
		return false;
	}

}
