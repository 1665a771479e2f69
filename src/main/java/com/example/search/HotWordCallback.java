/*
 * Receives the hot word response, caches non-empty data to a file together with a fetch timestamp,
 * then hands off to HotWordUiUpdater on the UI thread.
 */
package com.example.search;

import android.text.TextUtils;

import com.example.search.utils.AppUtils;
import com.example.search.utils.ResponseCallback;

/**
 * Callback that stores the fetched hot word data and refreshes the UI.
 */
final class HotWordCallback implements ResponseCallback {
    final SearchActivity activity;

    HotWordCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String apiResponse) {
        if (!TextUtils.isEmpty(apiResponse)) {
            activity.recordTimestamp("hotwords_time");
            AppUtils.saveFile(apiResponse, "HotWord.txt");
        }
        // This runs even for an empty response, so any earlier saved file is still displayed.
        activity.runOnUiThread(new HotWordUiUpdater(this));
    }
}
