/*
 * Adapts the native ad listener to a single click callback: only onAdClicked does anything, by
 * calling ClickCallback.onClicked, while load, error, impression and media events are ignored.
 */
package com.model.s.ad;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class AdClickListener implements NativeAdListener {

	private ClickCallback callback;

	public AdClickListener(ClickCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onError(Ad ad, AdError adError) {
	}

	@Override
	public final void onAdLoaded(Ad ad) {
	}

	@Override
	public final void onAdClicked(Ad ad) {
		callback.onClicked();
	}

	@Override
	public final void onLoggingImpression(Ad ad) {
	}

	@Override
	public final void onMediaDownloaded(Ad ad) {

	}

	public interface ClickCallback {
		void onClicked();
	}
}
