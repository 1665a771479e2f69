package com.model.s.ad;

import android.view.View;

/**
 * A click on the Facebook native ad view closes the popup. PopupAdDialog creates it but keeps and
 * registers none.
 */
final class NativeAdViewListener implements View.OnClickListener {

	final PopupAdDialog dialog;

	NativeAdViewListener(PopupAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
