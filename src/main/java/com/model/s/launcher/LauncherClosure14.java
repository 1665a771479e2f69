package com.model.s.launcher;

import com.model.s.analytics.StatReporter;

/**
 * Handles the go button of the set-default-launcher dialog.
 */
final class LauncherClosure14 implements SetDefaultLauncherDialog.OnGoButtonOnclickListener {
    final Launcher this$0;
    final SetDefaultLauncherDialog val$dialog;

    LauncherClosure14(Launcher launcher, SetDefaultLauncherDialog val$dialog) {
        this.this$0 = launcher;
        this.val$dialog = val$dialog;
    }

    @Override
    public void onGoButtonClick() {
        // The dialog is dismissed before the default-launcher flow starts, then the click is
        // reported.
        this.val$dialog.dismiss();
        LauncherSetting.makeDefaultLauncherPre(this.this$0);
        StatReporter.reportSimpleStat(this$0.getApplicationContext(), "rate_popup_click_go");
    }
}
