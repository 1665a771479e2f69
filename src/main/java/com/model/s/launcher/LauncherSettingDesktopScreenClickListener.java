/*
 * Logs a click on the desktop screen, passes that screen to initDialogActionBar, then returns
 * false so the default click handling, such as opening the nested screen, still runs.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSettingDesktopScreenClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;
   final PreferenceScreen desktop;

   LauncherSettingDesktopScreenClickListener(LauncherSetting setting, PreferenceScreen screen) {
      this.launcherSetting = setting;
      this.desktop = screen;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.GAOnPreferenceClick(preference);
      this.launcherSetting.initDialogActionBar(this.desktop);
      return false;
   }
}
