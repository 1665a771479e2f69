package com.model.s.launcher;

import com.model.s.analytics.StatReporter;

/**
 * Runs after the edit-mode scale delay. It reports the click, then opens the widget action.
 */
final class LauncherClosure42x1 implements Runnable {
    final LauncherClosure42 this$0;

    LauncherClosure42x1(LauncherClosure42 a0) {
        this.this$0 = a0;
    }

    @Override
    public final void run() {
        StatReporter.reportTypedStat(this.this$0.launcher, "202006_edit_mode_click", "widget");
        this.this$0.launcher.openWidgetAction();
    }
}
