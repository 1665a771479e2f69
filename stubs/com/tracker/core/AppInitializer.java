package com.tracker.core;

import android.content.Context;

/**
 * Stand-in for the start-up of the analytics SDK behind com.analytics.tracker.AnalyticsTracker
 * (the SDK itself is stood in for by com.b.a.c_2): init takes the application, start opens the
 * SDK's work for this process. It keeps that state in memory and sends nothing anywhere.
 */
public final class AppInitializer {
    private static Context sContext;
    private static boolean sStarted;

    private AppInitializer() {
    }

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starting before init is refused, as the SDK refuses it. */
    public static synchronized void start() {
        if (sContext == null) {
            throw new IllegalStateException("AppInitializer.start() before init()");
        }
        sStarted = true;
    }

    public static synchronized boolean isStarted() {
        return sStarted;
    }
}
