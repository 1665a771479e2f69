package com.facebook.ads.internal.api;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.MultithreadedBundleWrapper;

/**
 * Part of the Facebook Audience Network stand-in (the SDK is not served here): the network's
 * initialization, as a dynamic loader hands it out.
 */
public interface AudienceNetworkAdsApi {
    void initialize(Context context, MultithreadedBundleWrapper settings, AudienceNetworkAds.InitListener listener);
}
