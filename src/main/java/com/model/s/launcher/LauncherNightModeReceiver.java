/*
 * Receiver that switches the stored night mode setting on or off by comparing the current time
 * with a daily start and end time. It acts only when the scheduled mode is enabled and the stored
 * regular tag is 0 or differs from today's day of month. Start and end are read as hour:minute
 * strings, split on the colon and compared with Launcher.isBigger against the current hour and
 * minute. The new value is written only when it differs from the stored one.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.s.launcher.setting.data.SettingData;

import java.util.Calendar;

final class LauncherNightModeReceiver extends BroadcastReceiver {
    final Launcher launcher;

    LauncherNightModeReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        boolean shouldNightModeEnabled;
        boolean curNightMode;
        int regularNightMode;
        int tagDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        boolean beforeNightMode = SettingData.getNightModeEnable(this.launcher);
        if (SettingData.getNightModeRegularEnable(this.launcher)) {
            shouldNightModeEnabled = true;
        } else {
            shouldNightModeEnabled = false;
        }
        curNightMode = shouldNightModeEnabled;
        regularNightMode = SettingData.getNightModeRegularTag(this.launcher);
        String startTime = SettingData.getNightModeStartTime(context);
        String endTime = SettingData.getNightModeEndTime(context);
        // A tag of 0 means none was stored; a tag equal to today's day of month skips the update.
        if (regularNightMode == 0 || regularNightMode != tagDate) {
            boolean changed = false;
            if (curNightMode) {
                Calendar calendar = Calendar.getInstance();
                int curHour = calendar.get(Calendar.HOUR_OF_DAY);
                int curMin = calendar.get(Calendar.MINUTE);
                // Both time strings must hold two colon-separated integers, or parsing here
                // throws.
                String[] str = startTime.split(":");
                int sTimeHour = Integer.valueOf(str[0]).intValue();
                int sTimeMin = Integer.valueOf(str[1]).intValue();
                str = endTime.split(":");
                int eTimeHour = Integer.valueOf(str[0]).intValue();
                int eTimeMin = Integer.valueOf(str[1]).intValue();
                // When isBigger reports the start after the end, the window crosses midnight, so a
                // time after the start or not after the end is inside it; for 22:00 to 06:00, both
                // 23:30 and 05:00 are inside.
                if (Launcher.isBigger(sTimeHour, sTimeMin, eTimeHour, eTimeMin)) {
                    if (Launcher.isBigger(curHour, curMin, sTimeHour, sTimeMin)) {
                        changed = true;
                    } else if (!Launcher.isBigger(curHour, curMin, eTimeHour, eTimeMin)) {
                        changed = true;
                    }
                } else if (sTimeHour != eTimeHour || sTimeMin != eTimeMin) {
                    if (Launcher.isBigger(curHour, curMin, sTimeHour, sTimeMin) && !Launcher.isBigger(curHour, curMin, eTimeHour, eTimeMin)) {
                        changed = true;
                    }
                } else {
                    // Equal start and end times count as the whole day, so night mode is switched
                    // on.
                    changed = true;
                }
                // Inside the window night mode is switched on, and outside it is switched off. The
                // setting is written only when it would change.
                if (changed) {
                    if (true != beforeNightMode) {
                        SettingData.setNightModeEnable(this.launcher, true);
                    }
                } else if (beforeNightMode) {
                    SettingData.setNightModeEnable(this.launcher, false);
                }
            }
        }
    }
}
