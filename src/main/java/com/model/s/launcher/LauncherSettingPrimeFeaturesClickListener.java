/*
 * Opens the prime features preference activity from the settings activity when clicked and returns
 * true, marking the click handled so no default click handling follows.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingPrimeFeaturesClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;

   LauncherSettingPrimeFeaturesClickListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      ABCPrimeFeaturesPrefActivity.startActivity(this.launcherSetting);
      return true;
   }
}
