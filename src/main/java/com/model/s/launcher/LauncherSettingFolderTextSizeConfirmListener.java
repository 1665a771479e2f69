/*
 * Saves the folder label text size from a seek bar dialog on confirm, shows it as the preference
 * summary and closes the dialog.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingFolderTextSizeConfirmListener implements View.OnClickListener {
   final LauncherSetting launcherSetting;
   final Activity paramActivity;
   final SeekBar seekBar;
   final MaterialDialog dialog;

   LauncherSettingFolderTextSizeConfirmListener(LauncherSetting setting, Activity activity, SeekBar bar, MaterialDialog dialog) {
      this.launcherSetting = setting;
      this.paramActivity = activity;
      this.seekBar = bar;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      Activity activity = this.paramActivity;
      // getTextSizePercent gives the percent; multiplying by 0.01 stores it as a factor, so 110 is
      // saved as 1.1 and the summary reads 110%.
      double percent = (double)LauncherSetting.getTextSizePercent(this.seekBar);
      SettingData.setFolderTextSize(activity, (float)(percent * 0.01D));
      this.launcherSetting.pref_folder_text_size.setSummary(LauncherSetting.getTextSizePercent(this.seekBar) + "%");
      this.dialog.dismiss();
   }
}
