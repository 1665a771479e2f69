package com.model.s.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * A tap anywhere on the control center setting guide takes the guide off the screen's window.
 */
final class LauncherSettingControlCenterGuideClickListener implements View.OnClickListener {

    final LauncherSetting launcherSetting;
    final ViewGroup decorView;
    final CenterSettingGuide settingGuide;

    LauncherSettingControlCenterGuideClickListener(LauncherSetting launcherSetting, ViewGroup decorView, CenterSettingGuide settingGuide) {
        this.launcherSetting = launcherSetting;
        this.decorView = decorView;
        this.settingGuide = settingGuide;
    }

    @Override
    public void onClick(View view) {
        decorView.removeView(settingGuide);
    }
}
