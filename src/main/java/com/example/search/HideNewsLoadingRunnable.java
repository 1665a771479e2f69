/*
 * Stops the news loading animation and hides both the refresh icon and the whole news section;
 * because it touches views it belongs on the UI thread.
 */
package com.example.search;

import android.view.View;

/**
 * Utility class to hide the news refresh icon.
 */
final class HideNewsLoadingRunnable implements Runnable {
    final SearchActivity activity;

    HideNewsLoadingRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.newsAnimator.cancel();
        activity.newsRefreshIcon.setVisibility(View.GONE);
        activity.newsSection.setVisibility(View.GONE);
    }
}
