/*
 * Listens to a seek bar, but all three callbacks take no action, so the bar's progress stays
 * wherever the user drags it.
 */
package com.model.s.launcher;

import android.widget.SeekBar;

final class LauncherSettingDrawerTextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final LauncherSetting launcherSetting;

   LauncherSettingDrawerTextSizeSeekBarListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
   }
}
