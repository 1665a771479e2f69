/*
 * Logs a click on the common settings screen, passes that screen to initDialogActionBar, then
 * returns false so the default click handling, such as opening the nested screen, still runs.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSettingCommonScreenClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;
   final PreferenceScreen common;

   LauncherSettingCommonScreenClickListener(LauncherSetting setting, PreferenceScreen screen) {
      this.launcherSetting = setting;
      this.common = screen;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.GAOnPreferenceClick(preference);
      this.launcherSetting.initDialogActionBar(this.common);
      return false;
   }
}
