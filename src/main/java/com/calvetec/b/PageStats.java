package com.calvetec.b;

import android.app.Activity;

import com.analytics.tracker.AnalyticsTracker;

/**
 * Counts the screens shown, as analytics events named "page_" and the screen's name.
 */
public final class PageStats {
    private static PageStats instance;

    public static PageStats getInstance() {
        if (instance == null) {
            instance = new PageStats();
        }
        return instance;
    }

    public void trackPage(String page, Activity activity) {
        AnalyticsTracker.logEvent(activity, "page_" + page);
    }
}
