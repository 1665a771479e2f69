package com.example.search;

import com.example.search.adapter.LoadMoreAdapter;

/**
 * Listener for loading more news items when scrolling to the end.
 * Handles pagination and end-of-list detection.
 */
final class NewsLoadListener implements LoadMoreAdapter.OnLoadMoreListener {
    
    final MoreNewsActivity activity;

    /**
     * Constructor for NewsLoadListener.
     * @param activity The MoreNewsActivity instance
     */
    NewsLoadListener(MoreNewsActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when more items need to be loaded.
     * Handles pagination and end-of-list detection.
     */
    @Override
    public final void onLoadMore() {
        // The page number advances only while it is below maxCount, so with maxCount 5 the last
        // load requested is page 5.
        int currentPage = activity.page;
        int maxPage = activity.maxCount;
        
        // Check if we've reached the end of available news
        if (currentPage >= maxPage) {
            // No more news to load
            activity.hasMore = false;
            activity.newsAdapter.showEndFooter();
            activity.newsAdapter.hideLoading();
        } else {
            // More news available
            activity.hasMore = true;
            activity.newsAdapter.hideEndFooter();
            activity.newsAdapter.showLoading();
        }

        // Load more if available
        if (activity.hasMore) {
            // The page is incremented before loading, so page 1 is followed by a request for page
            // 2.
            activity.page++;
            int page = activity.page;
            activity.loadNews(page);
        }
    }
}
