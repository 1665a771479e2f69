/*
 * Handles the sponsor container's close button. It hides the ad, divider and button, restarts the
 * shared display countdown from the configured value, and destroys the ad loaded for the
 * container's placement if one exists.
 */
package com.model.s.ad;

import android.view.View;

import com.lib.ch.ChargingVersionService;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.BaseAd;

final class CloseClickListener implements View.OnClickListener {

	final AllAppsSponsorContainer container;

	CloseClickListener(AllAppsSponsorContainer container) {
		this.container = container;
	}

	@Override
	public final void onClick(final View view) {
		container.templateView.setVisibility(View.GONE);
		container.dividerLine.setVisibility(View.GONE);
		container.closeButton.setVisibility(View.GONE);
		container.countDown = ChargingVersionService.getDrawerAdMobDisplayCountDown(container.getContext()); // 关闭之后，开始重新计数
		// A null result means no ad is held for the placement, so nothing is destroyed.
		BaseAd baseAd = AdManager.getInstance(container.getContext()).getAdForPlace(container.getContext(), AllAppsSponsorContainer.placementId);
		if (baseAd != null) {
			baseAd.destroy(container.getContext());
		}
	}
}
