package com.example.search;

final class SearchInitTask implements Runnable {
    final SearchActivity activity;

    SearchInitTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs the four steps in this fixed order.
        SearchActivity.access$9200(this.activity);
        SearchActivity.access$9300(this.activity);
        SearchActivity.access$9400(this.activity);
        SearchActivity.access$9500(this.activity);
    }
}
