/*
 * Keeps a single process-wide Wi-Fi state watcher. The first getWifiObserved call builds it from
 * the application context, reads the current state and registers a receiver for Wi-Fi state
 * broadcasts. Each broadcast refreshes the cached wifiStatus and passes it to every registered
 * WifiObserver. tap toggles the radio based on that cached value.
 */
package com.model.s.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;

public final class WifiObserved {
    private static WifiObserved sInstance;
    WifiManager wifiManager;
    int wifiStatus;
    private Context context;
    ArrayList<WifiObserver> wifiObservers = new ArrayList();
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                wifiStatus = wifiManager.getWifiState();
                // Walking the list backwards lets an observer remove itself inside onWifiChange
                // without the loop skipping any observer not yet notified.
                for (int i = wifiObservers.size() - 1; i >= 0; i--) {
                    wifiObservers.get(i).onWifiChange(wifiStatus);
                }
            }
        }
    };

    private WifiObserved(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) context.getSystemService("wifi");
        this.wifiStatus = this.wifiManager.getWifiState();
        try {
            // If registration throws, the exception is swallowed and wifiStatus stays at the value
            // read just above.
            this.context.registerReceiver(this.batteryReceiver, new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"));
            return;
        } catch (Exception e) {
        }
    }

    public static WifiObserved getWifiObserved(Context context) {
        // Only the context passed on the first call is used; contexts passed later are ignored.
        if (sInstance == null) {
            sInstance = new WifiObserved(context);
        }
        return sInstance;
    }

    public final void addListener(WifiObserver wifiObserver) {
        // Adding the same observer twice has no effect, so each observer is notified at most once
        // per broadcast.
        if (!this.wifiObservers.contains(wifiObserver)) {
            this.wifiObservers.add(wifiObserver);
        }
    }

    public final int getWifiStatus() {
        return this.wifiStatus;
    }

    public final void removeListener(WifiObserver wifiObserver) {
        this.wifiObservers.remove(wifiObserver);
    }

    public final void tap() {
        boolean bool = false;
        // 3 is WifiManager.WIFI_STATE_ENABLED, so tap turns Wi-Fi off. Any other cached state,
        // including enabling or unknown, makes tap request Wi-Fi on.
        if (this.wifiStatus == 3) {
            bool = true;
        }
        this.wifiManager.setWifiEnabled(!bool);
    }

    public interface WifiObserver {
        void onWifiChange(int status);
    }
}
