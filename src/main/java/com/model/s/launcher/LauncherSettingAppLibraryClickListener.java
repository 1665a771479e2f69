/*
 * Opens the library settings activity when its preference is clicked, using the settings activity
 * as the launching context.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.model.s.launcher.setting.pref.LibrarySettingActivity;

final class LauncherSettingAppLibraryClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;

   LauncherSettingAppLibraryClickListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      // Any exception from building or starting the intent is printed and swallowed, so a failed
      // launch leaves the user on the settings screen.
      try {
         Intent intent = new Intent(this.launcherSetting, LibrarySettingActivity.class);
         this.launcherSetting.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The click counts as handled whether or not the launch worked.
      return true;
   }
}
