package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's NativeAd (the SDK is not served here): a loaded native
 * ad, handed out by NativeAdsManager.nextNativeAd. No native ad loads with this stand-in, so none
 * is ever handed out.
 */
public class NativeAd extends NativeAdBase {
    private NativeAdListener adListener;

    public void setAdListener(NativeAdListener listener) {
        this.adListener = listener;
    }

    /** Lets go of the view the ad was shown in; this stand-in never ties an ad to a view. */
    public void unregisterView() {
    }
}
