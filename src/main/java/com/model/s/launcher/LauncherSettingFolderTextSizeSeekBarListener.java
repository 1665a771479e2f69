/*
 * Keeps a text size seek bar on snapped steps: each new progress is rounded by snapSeekBarProgress
 * using mTitlePart, stored in mFolderTitleSize and written back to the bar.
 */
package com.model.s.launcher;

import android.widget.SeekBar;

final class LauncherSettingFolderTextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final LauncherSetting launcherSetting;

   LauncherSettingFolderTextSizeSeekBarListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      // This check ends the loop: setProgress fires this callback again, the snapped value now
      // equals mFolderTitleSize, and nothing more happens.
      if(this.launcherSetting.mFolderTitleSize != progress) {
         LauncherSetting setting = this.launcherSetting;
         setting.mFolderTitleSize = LauncherSetting.snapSeekBarProgress(bar, setting.mTitlePart);
         bar.setProgress(this.launcherSetting.mFolderTitleSize);
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
   }
}
