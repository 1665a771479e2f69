/*
 * Runnable that getAd posts for each ad it passes over in its no-place scan. Exceptions thrown by
 * loadAd are caught and dropped.
 */
package com.garnolia.ad;

import android.content.Context;

final class LoadAdOnGetTask implements Runnable {
    final AdManager adManager;

    final BaseAd ad;
    final Context context;

    LoadAdOnGetTask(AdManager manager, BaseAd bean, Context context) {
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
