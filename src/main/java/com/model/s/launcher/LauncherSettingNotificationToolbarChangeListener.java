/*
 * Turns the notification toolbar on or off through LauncherService when its check box changes. A
 * value equal to the current checked state is accepted without sending anything; otherwise the
 * service is started with the toolbar action and an operation extra, 100 for on and 101 for off.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSettingNotificationToolbarChangeListener implements Preference.OnPreferenceChangeListener {
   final LauncherSetting launcherSetting;

   LauncherSettingNotificationToolbarChangeListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      if(newValue.equals(this.launcherSetting.pref_enable_notification_toolbar.isChecked())) {
         return true;
      } else {
         LauncherSetting setting;
         Intent intent;
         int operation;
         if(((Boolean)newValue).booleanValue()) {
            setting = this.launcherSetting;
            intent = (new Intent(this.launcherSetting, LauncherService.class)).setAction("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR");
            operation = 100;
         } else {
            setting = this.launcherSetting;
            intent = (new Intent(this.launcherSetting, LauncherService.class)).setAction("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR");
            operation = 101;
         }

         // True is returned on both paths, so the preference stores the new value.
         setting.startService(intent.putExtra("extra_tools_notify_operation", operation));
         return true;
      }
   }
}
