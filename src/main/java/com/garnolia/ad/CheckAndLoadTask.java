/*
 * Runnable that checkAndLoad posts to call loadAd on one ad on the Handler's thread. Any exception
 * from the load is caught and dropped.
 */
package com.garnolia.ad;

import android.content.Context;

final class CheckAndLoadTask implements Runnable {
    final AdManager adManager;

    final BaseAd ad;
    final Context context;

    CheckAndLoadTask(AdManager manager, BaseAd bean, Context context) {
        this.adManager = manager;
        this.ad = bean;
        this.context = context;
    }
    @Override
    public final void run() {
        try {
            ad.loadAd(context);
        } catch (Exception ignore) {
            // ignore
        }
    }
}
