/*
 * Click listener that closes its PopupAdDialog by calling dismiss when the view is tapped.
 */
package com.model.s.ad;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

	final PopupAdDialog dialog;

	DialogDismissListener(PopupAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
