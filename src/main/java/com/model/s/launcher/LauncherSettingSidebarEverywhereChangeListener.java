package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

/**
 * The sidebar everywhere switch (drag_handle_enable): on asks LauncherService for the edge handle as
 * the app's start does (ACTION_SIDEBAR, flags 300), off removes it (301). Without the draw-over-apps
 * permission, turning it on asks for the permission and the switch stays off.
 */
final class LauncherSettingSidebarEverywhereChangeListener implements Preference.OnPreferenceChangeListener {
   final LauncherSetting launcherSetting;

   LauncherSettingSidebarEverywhereChangeListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      boolean enable = (Boolean) newValue;
      if (enable && LauncherSetting.showOverlayPermissionDialogIfNeeded(launcherSetting)) {
         return false;
      }
      Intent service = new Intent(launcherSetting, LauncherService.class)
              .setAction("com.model.s10.launcher.LauncherService.ACTION_SIDEBAR");
      service.setFlags(enable ? 300 : 301);
      launcherSetting.startService(service);
      return true;
   }
}
