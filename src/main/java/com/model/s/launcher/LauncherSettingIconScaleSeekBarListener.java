/*
 * Snaps an icon scale seek bar to steps: on each change the progress is recomputed by
 * snapIconScaleProgress from mIconPart, kept in mDesktopIconSize and set back on the bar.
 */
package com.model.s.launcher;

import android.widget.SeekBar;

final class LauncherSettingIconScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final LauncherSetting launcherSetting;

   LauncherSettingIconScaleSeekBarListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      // Without this check, setProgress would keep re-entering this callback; the second call sees
      // the stored snapped value and stops.
      if(this.launcherSetting.mDesktopIconSize != progress) {
         LauncherSetting setting = this.launcherSetting;
         setting.mDesktopIconSize = LauncherSetting.snapIconScaleProgress(setting, bar, setting.mIconPart);
         bar.setProgress(this.launcherSetting.mDesktopIconSize);
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
   }
}
