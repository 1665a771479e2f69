package com.model.s.ad;

import android.view.View;

/**
 * Adds the AdMob native template to the popup's ad container once the container's new margins
 * are laid out.
 */
final class AddAdViewRunnable implements Runnable {

	final PopupAdDialog dialog;
	final View adView;

	AddAdViewRunnable(PopupAdDialog dialog, View adView) {
		this.dialog = dialog;
		this.adView = adView;
	}

	@Override
	public final void run() {
		if (adView.getParent() == null) {
			dialog.container.addView(adView);
		}
	}
}
