/*
 * Gives a Facebook native ad a listener whose callbacks all have empty bodies, so load, media,
 * error, click and impression events are ignored; showNativeAd attaches it after rendering.
 */
package com.garnolia.ad;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * 空的Facebook NativeAdListener的实现类
 */
final class EmptyNativeAdListener implements NativeAdListener {
    @Override
    public final void onAdLoaded(Ad ad) {

    }

    @Override
    public final void onMediaDownloaded(Ad ad) {

    }

    @Override
    public final void onError(Ad ad, AdError adError) {

    }

    @Override
    public final void onAdClicked(Ad ad) {

    }

    @Override
    public final void onLoggingImpression(Ad ad) {

    }
}
