package com.example.search;

/**
 * Runnable that rotates the displayed hot words.
 */
final class DelayedRefresher implements Runnable {
    private final SearchActivity activity;

    /**
     * Holds the activity whose hot words run() rotates.
     */
    DelayedRefresher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rotateHotWords();
    }
}
