/*
 * Makes the top sites container visible, rebinds the adapter to the activity's current topSites
 * list, then notifies it so the views redraw.
 */
package com.example.search;

import android.view.View;

/**
 * Utility class to show the top sites container.
 */
final class ShowAdapterRunnable implements Runnable {
    private final SearchActivity activity;

    ShowAdapterRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sitesContainer.setVisibility(View.VISIBLE);
        activity.sitesAdapter.setSites(activity.topSites);
        activity.sitesAdapter.notifyDataSetChanged();
    }
}
