package com.example.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for detecting when the user reaches the end of news list.
 * Implements infinite scroll functionality.
 */
final class NewsScrollListener extends RecyclerView.OnScrollListener {
    
    final MoreNewsActivity activity;

    /**
     * Constructor for NewsScrollListener.
     * @param activity The MoreNewsActivity instance
     */
    NewsScrollListener(MoreNewsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Called when the scroll state changes.
     * Detects when user reaches the end of the list.
     * 
     * @param recyclerView The RecyclerView being scrolled
     * @param newState The new scroll state
     */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        
        // Get the layout manager and find last visible item position
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The last visible adapter position; -1 when nothing is visible, which only matches an
        // empty adapter below.
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        
        // Check if scrolling has stopped (idle state)
        if (newState == 0) {
            // Calculate if we're at the bottom of the list
            int nextPosition = lastVisiblePosition +1;
            int totalItemCount = activity.newsAdapter.getItemCount();
            // With 20 items the last position is 19, so 19 + 1 == 20 marks the bottom.
            boolean isAtBottom = nextPosition == totalItemCount;
            
            // Trigger load more if at bottom and listener is available
            if (isAtBottom && activity.newsAdapter.getOnLoadMoreListener() != null) {
                activity.newsAdapter.getOnLoadMoreListener().onLoadMore();
            }
        }
    }
}
