/*
 * Runnable that showUnlockAds posts to refresh one ad. Unlike the load tasks, it catches nothing.
 */
package com.garnolia.ad;

import android.content.Context;

final class ShowAdTask implements Runnable {
    final AdManager adManager;

    final BaseAd ad;
    final Context context;

    ShowAdTask(AdManager manager, BaseAd bean, Context context) {
        this.adManager = manager;
        this.ad = bean;
        this.context = context;
    }

    @Override
    public final void run() {
        ad.refreshAd(context);
    }
}
