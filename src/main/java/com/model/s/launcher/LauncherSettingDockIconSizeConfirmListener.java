/*
 * Saves the dock icon size chosen in a seek bar dialog when confirm is clicked, updates the dock
 * icon size summary to match and closes the dialog.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingDockIconSizeConfirmListener implements View.OnClickListener {
   final LauncherSetting launcherSetting;
   final Activity paramActivity;
   final SeekBar seekBar;
   final MaterialDialog dialog;

   LauncherSettingDockIconSizeConfirmListener(LauncherSetting setting, Activity activity, SeekBar bar, MaterialDialog dialog) {
      this.launcherSetting = setting;
      this.paramActivity = activity;
      this.seekBar = bar;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      Activity activity = this.paramActivity;
      // getIconScalePercent yields the percent shown; dividing by 100 stores a factor, so 80 is
      // saved as 0.8 and the summary reads 80%.
      double percent = (double)LauncherSetting.getIconScalePercent(this.seekBar);
      SettingData.setDockIconSize(activity, (float)(percent / 100.0D));
      this.launcherSetting.pref_dock_icon_size.setSummary(LauncherSetting.getIconScalePercent(this.seekBar) + "%");
      this.dialog.dismiss();
   }
}
