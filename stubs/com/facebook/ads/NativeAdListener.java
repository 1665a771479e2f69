package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's NativeAdListener (the SDK is not served here): the
 * events of a native ad.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
