/*
 * Broadcast receiver that decides, on each screen or power broadcast, whether to open
 * LockScreenActivity. It reads the charging state from the sticky battery intent and the screen
 * state from PowerManager. It also uses the owning ChargingManager's application context, state
 * listener and lockShown flag. Setting lockShown stops further launches until
 * ChargingManager.closeLockScreen clears it.
 */
package com.galtanix.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.galtanix.components.LockScreenActivity;
import com.galtanix.stats.EventLogger;
import com.lib.ch.ChargingVersionService;
import com.analytics.tracker.AnalyticsTracker;

final class ChargeReceiver extends BroadcastReceiver {
    final ChargingManager monitor;

    ChargeReceiver(ChargingManager chargingManager) {
        monitor = chargingManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent
        // without subscribing. Charging therefore reflects the current battery status whatever
        // action arrived; a null result leaves charging false.
        Intent intent2 = monitor.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        boolean charging = false;
        if (intent2 != null) {
            int status = intent2.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery still counts, so a plugged-in device at 100% still qualifies.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }
        PowerManager powerManager = (PowerManager) monitor.context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = powerManager.isScreenOn();
        // Show the lock screen while charging, once per session, unless another launcher is in front
        if (action.equals(Intent.ACTION_SCREEN_OFF) && charging || screenOn && charging) {
            // The lock is skipped only when other launchers are not allowed, a listener is set,
            // and that listener reports another launcher in front. With no listener, the lock is
            // shown.
            if (!ChargingVersionService.isShowChargingInOtherLauncher(monitor.context) && monitor.stateListener != null && !ChargingManager.isInSelfLauncher(monitor.stateListener)) {
                EventLogger.logEvent(monitor.context, "charging_locker_show", "not_in_our_launcher");
                return;
            } else {
                if (!monitor.lockShown) {
                    Intent lockScreenActivityIntent = new Intent(monitor.context, LockScreenActivity.class);
                    lockScreenActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        monitor.context.startActivity(lockScreenActivityIntent);
                    } catch (Exception e) {
                        AnalyticsTracker.reportException(monitor.context, e);
                    }
                    EventLogger.logEvent(monitor.context, "charging_locker_show", "in_our_launcher");
                    monitor.lockShown = true;
                }
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
        }
    }
}
