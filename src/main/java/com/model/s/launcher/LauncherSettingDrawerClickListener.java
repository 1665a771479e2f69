/*
 * Opens the drawer preference activity for a result under request code 1112 when clicked; a failed
 * launch is printed and ignored, and the click always counts as handled.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSettingDrawerClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;

   LauncherSettingDrawerClickListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      try {
         Intent intent = new Intent(this.launcherSetting, ABCDrawerPrefActivity.class);
         this.launcherSetting.startActivityForResult(intent, 1112);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return true;
   }
}
