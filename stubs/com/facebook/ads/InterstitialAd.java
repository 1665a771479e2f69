package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.api.InterstitialAdApi;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

/**
 * Stand-in for Facebook Audience Network's InterstitialAd (the SDK is not served here). Its work
 * is done by the api the dynamic loader hands out; without the network's dex (always, here) that
 * is the fallback loader's, so loadAd reports AdError.NO_FILL to the listener and nothing shows.
 */
public final class InterstitialAd implements Ad {
    private final InterstitialAdApi api;

    public InterstitialAd(Context context, String placementId) {
        this.api = DynamicLoaderFactory.makeLoader(context).createInterstitialAdApi(this, context, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        api.setAdListener(listener);
    }

    public void loadAd() {
        api.loadAd();
    }

    public boolean isAdLoaded() {
        return api.isAdLoaded();
    }

    public boolean show() {
        return api.show();
    }

    public void destroy() {
        api.destroy();
    }
}
