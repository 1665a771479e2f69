package com.facebook.ads.internal.api;

import com.facebook.ads.AdListener;

/**
 * Part of the Facebook Audience Network stand-in (the SDK is not served here): the work behind a
 * banner AdView, as a dynamic loader hands it out.
 */
public interface AdViewApi {
    void setAdListener(AdListener listener);

    void loadAd();

    void destroy();
}
