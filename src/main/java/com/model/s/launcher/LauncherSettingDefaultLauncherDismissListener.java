/*
 * On dialog dismissal, refreshes the default launcher summary unless a confirm click cleared
 * isUpdataDefaultLauncherSummarry, then sets the flag back to true so the next dismissal refreshes
 * by default.
 */
package com.model.s.launcher;

import android.content.DialogInterface;

final class LauncherSettingDefaultLauncherDismissListener implements DialogInterface.OnDismissListener {
   final LauncherSetting launcherSetting;

   LauncherSettingDefaultLauncherDismissListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      if(this.launcherSetting.isUpdataDefaultLauncherSummarry) {
         this.launcherSetting.setDefaultLauncherSummary();
      }

      this.launcherSetting.isUpdataDefaultLauncherSummarry = true;
   }
}
