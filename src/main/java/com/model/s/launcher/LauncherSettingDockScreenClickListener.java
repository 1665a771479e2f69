/*
 * Logs a click on the dock screen and hands that screen to initDialogActionBar; false keeps the
 * default click handling, such as opening the nested screen.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSettingDockScreenClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;
   final PreferenceScreen dock;

   LauncherSettingDockScreenClickListener(LauncherSetting setting, PreferenceScreen screen) {
      this.launcherSetting = setting;
      this.dock = screen;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.GAOnPreferenceClick(preference);
      this.launcherSetting.initDialogActionBar(this.dock);
      return false;
   }
}
