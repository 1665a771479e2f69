/*
 * Restarts the settings screen's animation set when one exists, then schedules the settings'
 * animRunnable on its handler to run again 5000 ms later.
 */
package com.model.s.launcher;

final class LauncherSettingAnimRestartRunnable implements Runnable {
   final LauncherSetting launcherSetting;

   LauncherSettingAnimRestartRunnable(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final void run() {
      if(this.launcherSetting.animSet != null) {
         this.launcherSetting.animSet.start();
      }

      this.launcherSetting.mHandler.postDelayed(this.launcherSetting.animRunnable, 5000L);
   }
}
