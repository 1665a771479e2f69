/*
 * Click listener that dismisses the PopupAdDialog it was built with; it keeps no other state.
 */
package com.model.s.ad;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

	final PopupAdDialog dialog;

	DialogCancelListener(PopupAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
