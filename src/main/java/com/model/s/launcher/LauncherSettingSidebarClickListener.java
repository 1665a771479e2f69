/*
 * Opens the sidebar configuration activity on click, passing whether night mode is enabled in the
 * saved settings, and returns true so the click counts as handled.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.welrovan.sidebar.SiderBarConfigActivity;
import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingSidebarClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;

   LauncherSettingSidebarClickListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting setting = this.launcherSetting;
      SiderBarConfigActivity.start(setting, SettingData.getNightModeEnable(setting));
      return true;
   }
}
