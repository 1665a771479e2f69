/*
 * Logs a click on the notification center screen and passes that screen to initDialogActionBar;
 * returning false lets the default click handling, such as opening the nested screen, go ahead.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSettingNotificationCenterScreenClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;
   final PreferenceScreen notificationCenter;

   LauncherSettingNotificationCenterScreenClickListener(LauncherSetting setting, PreferenceScreen screen) {
      this.launcherSetting = setting;
      this.notificationCenter = screen;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.GAOnPreferenceClick(preference);
      this.launcherSetting.initDialogActionBar(this.notificationCenter);
      return false;
   }
}
