/*
 * Resyncs the notification toolbar checkbox with the stored common setting whenever its broadcast
 * arrives, ignoring the intent's action and extras.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingNotificationToolbarReceiver extends BroadcastReceiver {

    final LauncherSetting launcherSetting;

    LauncherSettingNotificationToolbarReceiver(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skipped when the preference is absent. The stored value is read through the application
        // context.
        if (launcherSetting.pref_enable_notification_toolbar != null)
            launcherSetting.pref_enable_notification_toolbar.setChecked(SettingData.getCommonEnableNotificationToolbar(launcherSetting.getApplicationContext()));
    }
}
