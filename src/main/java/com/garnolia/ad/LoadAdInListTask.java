/*
 * Runnable that loadAdForPlace posts for a stale ad in the place's own list. Exceptions thrown by
 * loadAd are caught and dropped.
 */
package com.garnolia.ad;

import android.content.Context;

final class LoadAdInListTask implements Runnable {
    final AdManager adManager;

    final BaseAd ad;
    final Context context;

    LoadAdInListTask(AdManager manager, BaseAd bean, Context context) {
        this.adManager = manager;
        this.ad = bean;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            ad.loadAd(context);
        } catch (Exception e) {
            // ignore
        }
    }
}
