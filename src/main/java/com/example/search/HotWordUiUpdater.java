/*
 * Loads hot words from the cached file rather than from the response, so fresh and earlier saved
 * data take the same path into the activity's list and rotation.
 */
package com.example.search;

import android.text.TextUtils;
import android.view.View;

import com.example.search.utils.AppUtils;
import com.example.search.utils.JsonParser;

/**
 * Runnable that shows the saved hot words, or hides their container when none are saved.
 */
final class HotWordUiUpdater implements Runnable {
    final HotWordCallback parent;

    HotWordUiUpdater(HotWordCallback parent) {
        this. parent = parent;
    }

    @Override
    public void run() {
        String fileContents = AppUtils.readFile("HotWord.txt");
        if (!TextUtils.isEmpty(fileContents)) {
            parent.activity.newsContainer.setVisibility(View.VISIBLE);
            parent.activity.allHotWords = JsonParser.parseHotWords(fileContents);
            parent.activity.rotateHotWords();
        } else {
            // An empty or missing file hides the container, and allHotWords keeps whatever list it
            // held before.
            parent.activity.newsContainer.setVisibility(View.GONE);
        }
    }
}
