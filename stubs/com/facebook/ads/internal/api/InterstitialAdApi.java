package com.facebook.ads.internal.api;

import com.facebook.ads.AdListener;

/**
 * Part of the Facebook Audience Network stand-in (the SDK is not served here): the work behind an
 * InterstitialAd, as a dynamic loader hands it out.
 */
public interface InterstitialAdApi {
    void setAdListener(AdListener listener);

    void loadAd();

    boolean isAdLoaded();

    boolean show();

    void destroy();
}
