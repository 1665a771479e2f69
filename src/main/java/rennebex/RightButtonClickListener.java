/*
 * Click handler for RightScrollButton's image button: each click calls toggle() on the owner's
 * ScreenshotControl and swaps the button's background drawable before and after that call.
 */
package rennebex;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrovan.screencapture.R;

final class RightButtonClickListener implements OnClickListener {

	final RightScrollButton owner;

	/**
	 * @param r
	 *            Parent object for accessing fields
	 */
	RightButtonClickListener(RightScrollButton r) {
		owner = r;
	}

	@Override
	public void onClick(View v) {
		if (!owner.highlighted) {
			owner.button.setBackgroundResource(R.drawable.calculatorIcon);
		}
		owner.callback.toggle();
		owner.button.setBackgroundResource(R.drawable.torchIcon);
	}

}
