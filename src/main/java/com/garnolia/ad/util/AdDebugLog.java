package com.garnolia.ad.util;

import com.garnolia.ad.AdManager;

/**
 * Debug log of the ad code. Its callers build their message and then call log() without it, so
 * there is nothing to write; isDebug tells whether the ad code runs in debug mode.
 */
public final class AdDebugLog {

    private AdDebugLog() {
    }

    public static void log() {
    }

    public static boolean isDebug() {
        return AdManager.debugMode;
    }
}
