package com.model.s.launcher;

import com.model.s.analytics.StatReporter;

/**
 * Runs after the edit-mode scale delay. It reports the click, then opens the widget action.
 */
final class LauncherOpenWidgetActionRunnable implements Runnable {
    final LauncherWidgetButtonClickListener clickListener;

    LauncherOpenWidgetActionRunnable(LauncherWidgetButtonClickListener a0) {
        this.clickListener = a0;
    }

    @Override
    public final void run() {
        StatReporter.reportTypedStat(this.clickListener.launcher, "202006_edit_mode_click", "widget");
        this.clickListener.launcher.openWidgetAction();
    }
}
