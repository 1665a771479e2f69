package com.tracker.core;

import android.content.Context;

/**
 * Stand-in for the start-up of the analytics SDK behind com.analytics.tracker.AnalyticsTracker
 * (the SDK itself is stood in for by com.b.a.c_2, which keeps the events in memory): init takes
 * the application and start opens the SDK's work for this process; with nothing to send anywhere,
 * neither has work to do here.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Context context) {
    }

    public static void start() {
    }
}
