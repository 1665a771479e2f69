package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's InterstitialAdListener (the SDK is not served here):
 * the events of an interstitial, which never shows here.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
