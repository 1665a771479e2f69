/*
 * Reads the cached top sites file on the UI thread; its content is parsed into the activity's
 * topSites list and pushed to the adapter, while an empty or missing file hides the sites
 * container.
 */
package com.example.search;

import android.text.TextUtils;
import android.view.View;

import com.example.search.utils.AppUtils;
import com.example.search.utils.JsonParser;

/**
 * Utility class to update the top sites container.
 */
final class TopSitesUiUpdater implements Runnable {
    final TopSitesCallback parent;

    TopSitesUiUpdater(TopSitesCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String fileContents = AppUtils.readFile("TopSites.txt");
        if (!TextUtils.isEmpty(fileContents)) {
            parent.activity.sitesContainer.setVisibility(View.VISIBLE);
            parent.activity.topSites = JsonParser.parseSites(fileContents);
            parent.activity.sitesAdapter.setSites(parent.activity.topSites);
            parent.activity.sitesAdapter.notifyDataSetChanged();
        } else {
            // In that case topSites and the adapter keep their previous data.
            parent.activity.sitesContainer.setVisibility(View.GONE);
        }
    }
}
