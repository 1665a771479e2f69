package com.galtanix.stats;

import android.content.Context;

import com.analytics.tracker.AnalyticsTracker;

import java.util.HashMap;

/**
 * Reports an event with one label, such as ("admob_incent_video_ad_request_para", "fail"), to
 * the app's analytics through AnalyticsTracker. Callers name the call log or logEvent; both do the
 * same.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void logEvent(Context context, String eventId, String label) {
        HashMap<String, String> params = new HashMap<>();
        params.put("label", label);
        AnalyticsTracker.logEvent(context, eventId, params);
    }

    public static void log(Context context, String eventId, String label) {
        logEvent(context, eventId, label);
    }
}
