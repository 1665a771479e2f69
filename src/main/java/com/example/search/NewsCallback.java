/*
 * Caches a non-empty news response to "News.txt" and records "news_time"; the UI update is always
 * scheduled afterwards, even when nothing was saved.
 */
package com.example.search;

import android.text.TextUtils;

import com.example.search.utils.AppUtils;
import com.example.search.utils.ResponseCallback;

final class NewsCallback implements ResponseCallback {
  final SearchActivity activity;

  NewsCallback(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String apiResponse) {
    if (!TextUtils.isEmpty(apiResponse)) {
      activity.recordTimestamp("news_time");
      AppUtils.saveFile(apiResponse, "News.txt");
    }
    activity.runOnUiThread(new NewsUiUpdater(this));
  }
}
