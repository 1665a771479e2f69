/*
 * Runnable that, when run, calls finish() on the SearchActivity passed to its constructor.
 */
package com.example.search;

/**
 * Runnable that finishes the activity.
 */
final class ActivityFinisher implements Runnable {
    private final SearchActivity activity;

    ActivityFinisher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
