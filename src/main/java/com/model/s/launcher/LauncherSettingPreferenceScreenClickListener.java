/*
 * Generic preference click handler: logs the click through GAOnPreferenceClick and returns false
 * so the preference's default click handling, such as opening a nested screen, still happens.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingPreferenceScreenClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;

   LauncherSettingPreferenceScreenClickListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.GAOnPreferenceClick(preference);

      try {
         preference.getKey();
      } catch (Exception e) {
         ;
      }

      return false;
   }
}
