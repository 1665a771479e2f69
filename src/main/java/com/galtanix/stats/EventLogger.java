package com.galtanix.stats;

import android.content.Context;

import com.analytics.tracker.AnalyticsTracker;

import java.util.Collections;

/**
 * Logs an event with one value (what happened, e.g. "succ" or an app's name) through the app's
 * analytics.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void logEvent(Context context, String eventId, String value) {
        AnalyticsTracker.logEvent(context, eventId, Collections.singletonMap(eventId, value));
    }
}
