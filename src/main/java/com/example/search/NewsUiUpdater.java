/*
 * Shows cached news on the UI thread: it parses the saved file using the request's country value,
 * feeds the items to the adapter and stops the loading animation, or reports an error when the
 * file has no content.
 */
package com.example.search;

import android.text.TextUtils;
import android.view.View;

import com.example.search.utils.AppUtils;
import com.example.search.utils.JsonParser;

/**
 * Utility class to update the news section.
 */
final class NewsUiUpdater implements Runnable {
    final NewsCallback parent;

    NewsUiUpdater(NewsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String fileContent = AppUtils.readFile("News.txt");
        if (!TextUtils.isEmpty(fileContent)) {
            parent.activity.newsSection.setVisibility(View.VISIBLE);
            // The old list is emptied before the field is pointed at the newly parsed list.
            parent.activity.newsItems.clear();
            parent.activity.newsItems = JsonParser.parseNews(fileContent, parent.activity.requestParams.getString("country"));
            parent.activity.newsAdapter.addItems(parent.activity.newsItems);
            parent.activity.newsAdapter.notifyDataSetChanged();
            parent.activity.newsAnimator.cancel();
            parent.activity.newsRefreshIcon.setVisibility(View.GONE);
        } else {
            parent.activity.showLoadError();
        }
    }
}
