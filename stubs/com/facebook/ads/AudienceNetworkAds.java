package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

/**
 * Stand-in for Facebook Audience Network's AudienceNetworkAds (the SDK is not served here).
 * initialize starts the dynamic loader's initialization; without the network's dex (always, here)
 * it fails and the loader switches to its fallback mode, in which every ad reports "no fill".
 */
public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        DynamicLoaderFactory.initialize(context, null, null);
    }

    /** This stand-in starts no process of its own for ads, so no process is one. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }
}
