/*
 * Logs a click on the folder screen, passes that screen to initDialogActionBar, then returns false
 * so the default click handling, such as opening the nested screen, still runs.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSettingFolderScreenClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;
   final PreferenceScreen folder;

   LauncherSettingFolderScreenClickListener(LauncherSetting setting, PreferenceScreen screen) {
      this.launcherSetting = setting;
      this.folder = screen;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.GAOnPreferenceClick(preference);
      this.launcherSetting.initDialogActionBar(this.folder);
      return false;
   }
}
