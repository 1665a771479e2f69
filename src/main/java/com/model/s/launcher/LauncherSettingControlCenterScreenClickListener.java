/*
 * Logs a click on the control center screen and hands that screen to initDialogActionBar;
 * returning false leaves the preference's default click handling, such as opening the nested
 * screen, in place.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSettingControlCenterScreenClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;
   final PreferenceScreen control_center;

   LauncherSettingControlCenterScreenClickListener(LauncherSetting setting, PreferenceScreen screen) {
      this.launcherSetting = setting;
      this.control_center = screen;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.GAOnPreferenceClick(preference);
      this.launcherSetting.initDialogActionBar(this.control_center);
      return false;
   }
}
