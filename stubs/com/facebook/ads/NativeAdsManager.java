package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.api.NativeAdsManagerApi;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

/**
 * Stand-in for Facebook Audience Network's NativeAdsManager (the SDK is not served here): loads a
 * batch of native ads and hands them out one by one. The loading is done by the api the dynamic
 * loader hands out; without the network's dex (always, here) that is the fallback loader's, so
 * loadAds reports AdError.NO_FILL to the listener and the batch stays empty.
 */
public final class NativeAdsManager {
    private final NativeAdsManagerApi api;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.api = DynamicLoaderFactory.makeLoader(context).createNativeAdsManagerApi(context, placementId, numAdsRequested);
    }

    public void setListener(final Listener listener) {
        api.setListener(listener == null ? null : new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onAdError(adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdsLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    public void disableAutoRefresh() {
        api.disableAutoRefresh();
    }

    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        api.loadAds(mediaCacheFlag);
    }

    /** The ads of the loaded batch: none, as no batch loads with this stand-in. */
    public int getUniqueNativeAdCount() {
        return 0;
    }

    /** The next ad of the batch: null, as the batch is always empty here. */
    public NativeAd nextNativeAd() {
        return null;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
