package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.internal.api.AdComponentViewApi;
import com.facebook.ads.internal.api.AdViewApi;
import com.facebook.ads.internal.api.AudienceNetworkAdsApi;
import com.facebook.ads.internal.api.InterstitialAdApi;
import com.facebook.ads.internal.api.NativeAdsManagerApi;

/**
 * Part of the Facebook Audience Network stand-in (the SDK is not served here): hands out the apis
 * that do the work of the network's public classes. DynamicLoaderFactory makes one; here it is
 * always DynamicLoaderFallback's.
 */
public interface DynamicLoader {
    AudienceNetworkAdsApi createAudienceNetworkAdsApi();

    InterstitialAdApi createInterstitialAdApi(InterstitialAd interstitialAd, Context context, String placementId);

    AdViewApi createAdViewApi(AdView adView, Context context, String placementId, AdSize adSize);

    NativeAdsManagerApi createNativeAdsManagerApi(Context context, String placementId, int numAdsRequested);

    AdComponentViewApi createMediaViewApi();
}
