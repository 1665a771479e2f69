package com.model.s.ad;

import android.content.Context;

import com.model.s.analytics.StatReporter;

/**
 * A click on the Facebook native ad in the popup: the click is reported and the popup closes.
 */
final class FbAdListener implements AdClickListener.ClickCallback {

	final PopupAdDialog dialog;
	final Context context;

	FbAdListener(PopupAdDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClicked() {
		StatReporter.reportTypedStat(context, "fbad_booster_action_para", "click");
		dialog.dismiss();
	}
}
