/*
 * Opens the display preference activity for a result under request code 1112 when clicked, then
 * returns false so the preference's default click handling also runs.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.model.s.launcher.setting.pref.DisplayPreActivity;

final class LauncherSettingNightModeClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;

   LauncherSettingNightModeClickListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      Intent intent = new Intent(this.launcherSetting, DisplayPreActivity.class);
      this.launcherSetting.startActivityForResult(intent, 1112);
      return false;
   }
}
