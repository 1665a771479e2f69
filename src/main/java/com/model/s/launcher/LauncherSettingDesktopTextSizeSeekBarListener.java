package com.model.s.launcher;

import android.widget.SeekBar;

/**
 * Snaps the desktop text size bar to its steps while it moves.
 */
final class LauncherSettingDesktopTextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDesktopTextSizeSeekBarListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only a real change is handled, so the setProgress below does not loop back here.
        if (launcherSetting.mDesktopTitleSize != progress) {
            LauncherSetting setting = launcherSetting;
            setting.mDesktopTitleSize = LauncherSetting.snapSeekBarProgress(bar, setting.mTitlePart);
            bar.setProgress(setting.mDesktopTitleSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
