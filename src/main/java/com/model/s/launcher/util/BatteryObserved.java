/*
 * Process-wide singleton that listens for the sticky ACTION_BATTERY_CHANGED broadcast, caches the
 * level and status, and passes each new level to the registered observers. Because registration
 * returns the current sticky intent, the values are seeded before any broadcast arrives. The
 * receiver is never unregistered.
 */
package com.model.s.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import java.util.ArrayList;

/** 电量观察者 */
public final class BatteryObserved {
    private static BatteryObserved sInstance;
    private Context context;
    // 监听器
    ArrayList<BatteryObserver> batteryObservers = new ArrayList<BatteryObserver>();
    int batteryLevel;
    int batteryStatus;

    private BatteryObserved(Context context) {
        // The application context keeps the receiver from being tied to the caller's activity.
        this.context = context.getApplicationContext();
        try {
            // Returns the last sticky broadcast, or null if none has been sent, in which case both
            // values stay 0.
            Intent batteryStatus = this.context.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            if (batteryStatus != null) {
                this.batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                this.batteryStatus = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            }
        } catch (Exception localException) {
        }
    }

    public static BatteryObserved getBatteryObserved(Context context) {
        // Not synchronized: the context from the first caller decides the registration.
        if (sInstance == null) sInstance = new BatteryObserved(context);
        return sInstance;
    }
  // 添加监听器
    public final void addListener(BatteryObserver paramBatteryObserver) {
        // Duplicates are ignored, so each observer is called once per broadcast.
        if (!this.batteryObservers.contains(paramBatteryObserver)) {
            this.batteryObservers.add(paramBatteryObserver);
        }
    }

    public final int getBatteryLevel() {
        return this.batteryLevel;
    }

    /**
     * Instance field initializers run before the constructor body, so this receiver already exists
     * when the constructor registers it.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        public final void onReceive(Context paramContext, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_BATTERY_CHANGED)) {
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                // Iterating backward lets an observer remove itself during the callback without
                // skipping others: with three observers, removing index 2 still visits 1 and 0.
                // Only the level is passed on, and the status is stored but has no getter.
                for (int i = -1 + batteryObservers.size(); i >= 0; i--) {
                    batteryObservers.get(i).onBatteryChange(batteryLevel);
                }
            }
        }
    };
    // 移除监听器
    public final void removeListener(BatteryObserver paramBatteryObserver) {
        this.batteryObservers.remove(paramBatteryObserver);
    }

    // 电量监听器
    public static abstract interface BatteryObserver{

        public abstract void onBatteryChange(int paramInt);
    }
}
