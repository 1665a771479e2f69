package com.model.s.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;

/**
 * Confirm button of the desktop text size dialog: the bar's step is stored as a factor (110
 * percent as 1.1) and shown in the summary.
 */
final class LauncherSettingDesktopTextSizeConfirmListener implements View.OnClickListener {

    final LauncherSetting launcherSetting;
    final Activity activity;
    final SeekBar seekBar;
    final MaterialDialog dialog;

    LauncherSettingDesktopTextSizeConfirmListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int percent = LauncherSetting.getTextSizePercent(seekBar);
        SettingData.setDesktopTextSize(activity, percent / 100.0F);
        launcherSetting.pref_desktop_text_size.setSummary(percent + "%");
        dialog.dismiss();
    }
}
