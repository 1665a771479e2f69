/*
 * Handles a tap on the drawer's gift box. With no network it shows a short no-network toast and
 * stops; otherwise it starts LotteryActivity.
 */
package com.model.s.launcher;

import android.view.View;
import android.widget.Toast;

import com.model.lottery.LotteryActivity;
import com.model.s10.launcher.R;

final class AppsCustomizeTabHostGiftBoxClickListener implements View.OnClickListener {
	final AppsCustomizeTabHost host;

	AppsCustomizeTabHostGiftBoxClickListener(AppsCustomizeTabHost host) {
		super();
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		if(!Utilities.isNetworkConnected(this.host.mContext)) {
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this.host.mContext, R.string.no_network_text, 0).show();
			return;
		}

		LotteryActivity.start(this.host.mContext);
	}
}
