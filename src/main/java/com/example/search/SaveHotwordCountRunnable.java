package com.example.search;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Utility class to save the hot word count to preferences.
 */
final class SaveHotwordCountRunnable implements Runnable {
    final SearchActivity activity;

    /**
     * Constructor for SaveHotwordCountRunnable.
     * @param activity The SearchActivity instance
     */
    SaveHotwordCountRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves the current hot word count to preferences.
     */
    @Override
    public void run() {
        // Stores the current rotation position under count_hotwords so rotation can resume from
        // it.
        int rotationCount = activity.hotwordIndex;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // commit() writes synchronously, so run this off the UI thread if the write may be slow.
        prefs.edit().putInt("count_hotwords", rotationCount).commit();
    }
}
