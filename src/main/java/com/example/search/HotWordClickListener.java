package com.example.search;

import com.analytics.tracker.AnalyticsTracker;
import com.example.search.adapter.HotWordAdapter;
import com.example.search.model.HotWordInfo;
import com.example.search.utils.AppUtils;

/**
 * Utility class to handle the hot word click event.
 */
final class HotWordClickListener implements HotWordAdapter.OnItemClickListener {
      final SearchActivity activity;

    HotWordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the link of the hotword at the specified position and logs an analytics event.
     * @param position : position of the hotword in the list
     */
    @Override
    public void onItemClick(int position) {
        // The position indexes visibleHotWords, which must be the list the adapter currently
        // shows.
        HotWordInfo hotWord = activity.visibleHotWords.get(position);
        String url = "http:" + hotWord.getUrl();
        AppUtils.openUrl(activity, url);
        // Logged after the page opens, once per tapped hot word.
        AnalyticsTracker.logEvent(activity.appContext, "search_homepage_hotwords");
    }
}
