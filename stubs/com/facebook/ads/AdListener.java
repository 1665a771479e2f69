package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdListener (the SDK is not served here): the events of
 * an ad. With this stand-in only onError comes, with AdError.NO_FILL.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
