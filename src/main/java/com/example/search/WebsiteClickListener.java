package com.example.search;

import com.analytics.tracker.AnalyticsTracker;
import com.example.search.adapter.SiteAdapter;
import com.example.search.model.SiteInfo;
import com.example.search.utils.AppUtils;

/**
 * Utility class to handle the website item click event.
 */
final class WebsiteClickListener implements SiteAdapter.OnItemClickListener {
    final SearchActivity activity;

    WebsiteClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Get the url of the website and open it.
     * Log an analytics event when the website is clicked.
     * @param position a integer position of the website
     */
    @Override
    public void onItemClick(int position) {
        // The position indexes topSites directly, so the adapter must be bound to this same list.
        SiteInfo site = activity.topSites.get(position);
        String url = site.getUrl();
        AppUtils.openUrl(activity, url);
        // Logged after the URL is opened, so one event is sent per click.
        AnalyticsTracker.logEvent(activity.appContext, "search_homepage_websites");
    }
}
