package com.model.s.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * On the unlock-screen popup, the memory circle runs to the used-memory angle; when it gets there
 * the ad container shows if an ad was placed in it.
 */
final class UnlockScreenListener extends AnimatorListenerAdapter {

	final PopupAdDialog dialog;

	UnlockScreenListener(PopupAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		if (dialog.adShown && dialog.container != null) {
			dialog.container.setVisibility(View.VISIBLE);
		}
	}
}
