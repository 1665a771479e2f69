/*
 * Keeps the service's wifi and mobile-data flags in step with broadcasts and redraws its toolbar
 * after each change. The mobile-state action carries the mobile flag directly in an extra, and any
 * other action makes the receiver read connectivity again.
 */
package com.model.notificationtoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkStateReceiver extends BroadcastReceiver {

    final NotificationToolbarService service;

    NetworkStateReceiver(NotificationToolbarService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or action is ignored and leaves the flags unchanged.
        if (intent == null) return;

        String action = intent.getAction();
        if (action == null) return;

        if ("con.kk.launcher.ACTION_MOBILE_STATE".equals(action)) {
            // A missing extra reads as false.
            this.service.mobileDataOn = intent.getBooleanExtra("mobile_state", false);
            this.service.refreshToolbar();
            return;
        }

        // Any exception in this block, such as a null network info, is swallowed and the toolbar
        // refresh is skipped.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            cm.getNetworkInfo(0);
            NetworkInfo wifi = cm.getNetworkInfo(1);

            this.service.wifiOn = wifi.isConnectedOrConnecting();
            this.service.mobileDataOn = this.service.isMobileDataEnabled();
            this.service.refreshToolbar();
        } catch (Exception ignored) {
        }
    }
}
