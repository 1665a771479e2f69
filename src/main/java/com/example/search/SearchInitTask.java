/*
 * Runs the four SearchActivity loaders in a fixed order, on the thread that runs this task:
 * sentence, hot words, top sites, then news.
 */
package com.example.search;

final class SearchInitTask implements Runnable {
    final SearchActivity activity;

    SearchInitTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadSentence();
        this.activity.loadHotWords();
        this.activity.loadTopSites();
        this.activity.loadNews();
    }
}
