/*
 * Guards the hide-notification-bar checkbox. Turning it on is taken back, and a notices dialog is
 * shown with both the checkbox and the dark status icon preference. Turning it off re-enables the
 * dark icon option.
 */
package com.model.s.launcher;

import android.os.Build;
import android.preference.Preference;

final class LauncherSettingHideNotificationBarClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingHideNotificationBarClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (launcherSetting.pref_desktop_hide_notification_bar.isChecked()) {
            LauncherSetting.showNoticesDialog(launcherSetting, launcherSetting.pref_desktop_hide_notification_bar, launcherSetting.pref_desktop_status_dark_icon);
            launcherSetting.pref_desktop_hide_notification_bar.setChecked(false);
        } else {
            // The dark icon preference is re-enabled only on API 23 and later, and only when that
            // preference exists.
            if (Build.VERSION.SDK_INT >= 23) {
                if (launcherSetting.pref_desktop_status_dark_icon != null) {
                    launcherSetting.pref_desktop_status_dark_icon.setEnabled(true);
                }
            }
        }
        return false;
    }
}
