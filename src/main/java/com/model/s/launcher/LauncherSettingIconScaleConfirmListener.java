/*
 * Saves an icon scale picked in a seek bar dialog on confirm. The preference passed in picks the
 * target: desktop, drawer or folder icon scale, each with its own SettingData setter. The
 * preference's summary is then set to the percent and the dialog closed.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingIconScaleConfirmListener implements View.OnClickListener {
   final LauncherSetting launcherSetting;
   final Preference pref_key;
   final Activity paramActivity;
   final IconScaleSeekBar seekBar;
   final MaterialDialog dialog;

   LauncherSettingIconScaleConfirmListener(LauncherSetting setting, Preference preference, Activity activity, IconScaleSeekBar bar, MaterialDialog dialog) {
      this.launcherSetting = setting;
      this.pref_key = preference;
      this.paramActivity = activity;
      this.seekBar = bar;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // Preferences are compared with ==, so pref_key must be the same object the settings hold;
      // one matching none of the three saves nothing but still gets its summary updated and the
      // dialog dismissed.
      if(this.pref_key == this.launcherSetting.pref_desktop_icon_scale) {
         Activity activity = this.paramActivity;
         // For example, percent 95 is saved as 0.95.
         double percent = (double)LauncherSetting.getIconScalePercent(this.seekBar);
         SettingData.setDesktopIconScale(activity, (float)(percent / 100.0D));
      } else if(this.pref_key == this.launcherSetting.pref_drawer_icon_scale) {
         Activity activity = this.paramActivity;
         double percent = (double)LauncherSetting.getIconScalePercent(this.seekBar);
         SettingData.setDrawerIconScale(activity, (float)(percent / 100.0D));
      } else if(this.pref_key == this.launcherSetting.pref_folder_icon_scale) {
         Activity activity = this.paramActivity;
         double percent = (double)LauncherSetting.getIconScalePercent(this.seekBar);
         SettingData.setFolderIconScale(activity, (float)(percent / 100.0D));
      }

      this.pref_key.setSummary(LauncherSetting.getIconScalePercent(this.seekBar) + "%");
      this.dialog.dismiss();
   }
}
