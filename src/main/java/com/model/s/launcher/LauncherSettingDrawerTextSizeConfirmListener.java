/*
 * Saves the drawer text size from a seek bar dialog on confirm, shows it as the preference summary
 * and closes the dialog.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingDrawerTextSizeConfirmListener implements View.OnClickListener {
   final LauncherSetting launcherSetting;
   final Activity paramActivity;
   final SeekBar seekBar;
   final MaterialDialog dialog;

   LauncherSettingDrawerTextSizeConfirmListener(LauncherSetting setting, Activity activity, SeekBar bar, MaterialDialog dialog) {
      this.launcherSetting = setting;
      this.paramActivity = activity;
      this.seekBar = bar;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      Activity activity = this.paramActivity;
      // The bar's raw progress is taken as the percent: progress 90 is saved as 0.9 and the
      // summary reads 90%.
      double percent = (double)this.seekBar.getProgress();
      SettingData.setDrawerTextSize(activity, (float)(percent / 100.0D));
      this.launcherSetting.pref_drawer_text_size.setSummary(this.seekBar.getProgress() + "%");
      this.dialog.dismiss();
   }
}
