package com.facebook.ads.internal.settings;

/**
 * Stand-in for Facebook Audience Network's MultithreadedBundleWrapper (the SDK is not served
 * here): the init settings handed to the network's initialize. The code passes none.
 */
public final class MultithreadedBundleWrapper {
    private MultithreadedBundleWrapper() {
    }
}
