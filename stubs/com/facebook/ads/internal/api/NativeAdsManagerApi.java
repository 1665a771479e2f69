package com.facebook.ads.internal.api;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAdBase;

/**
 * Part of the Facebook Audience Network stand-in (the SDK is not served here): the work behind a
 * NativeAdsManager, as a dynamic loader hands it out. The manager's listener comes as an
 * AdListener.
 */
public interface NativeAdsManagerApi {
    void setListener(AdListener listener);

    void disableAutoRefresh();

    void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag);
}
