package com.example.search;

import android.view.View;

/**
 * Utility class to show the loading UI for the search activity.
 */
final class ShowLoadingRunnable implements Runnable {
    private final SearchActivity activity;

    ShowLoadingRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shows the spinning refresh icon in place of the refresh button while hot words load.
        activity.refreshIcon.setVisibility(View.VISIBLE);
        activity.refreshButton.setVisibility(View.GONE);
        activity.hotwordAnimator.start();
    }
}
