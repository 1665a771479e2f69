/*
 * Shows the news refresh icon and starts its animator, the counterpart of HideNewsLoadingRunnable,
 * which cancels and hides them.
 */
package com.example.search;

import android.view.View;

final class ShowNewsLoadingRunnable implements Runnable {
  private final SearchActivity activity;

  ShowNewsLoadingRunnable(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.newsRefreshIcon.setVisibility(View.VISIBLE);
    activity.newsAnimator.start();
  }
}
