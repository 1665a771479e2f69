package com.example.search;

import com.example.search.utils.AppUtils;
import com.example.search.utils.ResponseCallback;

/**
 * Callback that stores the fetched top sites data and refreshes the UI.
 */
final class TopSitesCallback implements ResponseCallback {
    final SearchActivity activity;

    TopSitesCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String apiResponse) {
        // A null or empty response leaves the previously saved sites file untouched.
        if (apiResponse != null && !apiResponse.equals("")) {
            AppUtils.saveFile(apiResponse, "TopSites.txt");
        }
        // The UI always refreshes from the saved file, even when this response was empty.
        activity.runOnUiThread(new TopSitesUiUpdater(this));
    }
}
