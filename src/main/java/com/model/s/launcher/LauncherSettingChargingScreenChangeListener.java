/*
 * Turns the charging screen feature on or off when its switch preference changes. The enabled flag
 * is saved first, then the shared ChargingManager, fetched with the application context, is
 * started or stopped.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.galtanix.core.ChargingManager;
import com.galtanix.model.ChargingSettings;

final class LauncherSettingChargingScreenChangeListener implements Preference.OnPreferenceChangeListener {
   final LauncherSetting launcherSetting;

   LauncherSettingChargingScreenChangeListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      // newValue is cast straight to Boolean, so a null or non-Boolean value throws here.
      if(((Boolean)newValue).booleanValue()) {
         ChargingSettings.setEnabled(this.launcherSetting, true);
         ChargingManager.getInstance(this.launcherSetting.getApplicationContext()).start();
      } else {
         ChargingSettings.setEnabled(this.launcherSetting, false);
         ChargingManager.getInstance(this.launcherSetting.getApplicationContext()).stop();
      }

      // Returning true lets the preference keep the new value.
      return true;
   }
}
