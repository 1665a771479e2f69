/*
 * Runnable that loadAdForPlace posts in its no-place scan to load one unready ad later. Any
 * exception from loadAd is caught and dropped.
 */
package com.garnolia.ad;

import android.content.Context;

final class LoadAdForPlaceTask implements Runnable {
    final AdManager adManager;

    final BaseAd ad;
    final Context context;

    LoadAdForPlaceTask(AdManager manager, BaseAd bean, Context context) {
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
