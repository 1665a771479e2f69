package com.model.s.launcher;

import com.model.s.analytics.StatReporter;

/**
 * Handles the go button of the set-default-launcher dialog.
 */
final class LauncherDefaultLauncherGoListener implements SetDefaultLauncherDialog.OnGoButtonOnclickListener {
    final Launcher launcher;
    final SetDefaultLauncherDialog dialog;

    LauncherDefaultLauncherGoListener(Launcher launcher, SetDefaultLauncherDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public void onGoButtonClick() {
        // The dialog is dismissed before the default-launcher flow starts, then the click is
        // reported.
        this.dialog.dismiss();
        LauncherSetting.makeDefaultLauncherPre(this.launcher);
        StatReporter.reportSimpleStat(launcher.getApplicationContext(), "rate_popup_click_go");
    }
}
