/*
 * Click handler for LeftScrollButton's image button: each click runs toggle() on the owner's
 * ScreenshotControl and sets the button background before and after that call.
 */
package rennebex;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrovan.screencapture.R;

final class LeftButtonClickListener implements OnClickListener {

	final LeftScrollButton owner;

	/**
	 * @param l
	 *            Parent object for accessing fields
	 */
	LeftButtonClickListener(LeftScrollButton l) {
		owner = l;
	}

	@Override
	public void onClick(View v) {
		if (!owner.highlighted) {
			owner.button.setBackgroundResource(R.color.accentColor);
		}
		// The owner's callback must already be set through setCallback, or this call fails.
		owner.callback.toggle();
		owner.button.setBackgroundResource(R.color.textColor);
	}

}
