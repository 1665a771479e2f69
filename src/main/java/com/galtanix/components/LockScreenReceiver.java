package com.galtanix.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.text.format.DateFormat;

import com.galtanix.lock.ScreenMonitor;
import com.galtanix.model.ModeInfo;

import java.util.Date;

/**
 * Registered by ScreenMonitor while the charging lock screen is up: each battery change passes the
 * battery status and level on, each minute's tick the time and date.
 */
public final class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            ScreenMonitor.getInstance().dispatchMode(status, new ModeInfo(scale > 0 ? level * 100 / scale : level));
        } else if (Intent.ACTION_TIME_TICK.equals(action)) {
            ScreenMonitor.getInstance().dispatchMessage(timeMessage(context));
        }
    }

    /** The time and the date as the lock screen shows them. */
    public static CharSequence[] timeMessage(Context context) {
        Date now = new Date();
        return new CharSequence[]{DateFormat.getTimeFormat(context).format(now),
                DateFormat.getLongDateFormat(context).format(now)};
    }
}
