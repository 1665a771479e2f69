package com.model.s.launcher;

import android.widget.SeekBar;

/**
 * Snaps the dock icon size bar to its steps while it moves.
 */
final class LauncherSettingDockIconSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDockIconSizeSeekBarListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only a real change is handled, so the setProgress below does not loop back here.
        if (launcherSetting.mDockIconSize != progress) {
            LauncherSetting setting = launcherSetting;
            setting.mDockIconSize = LauncherSetting.snapSeekBarProgress(bar, setting.mIconPart);
            bar.setProgress(setting.mDockIconSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
