package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's NativeAdBase (the SDK is not served here): what native
 * ads share, here only which media a load caches first.
 */
public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        NONE,
        ALL
    }
}
