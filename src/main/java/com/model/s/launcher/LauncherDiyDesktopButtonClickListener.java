/*
 * Handles the edit-mode custom-desktop button: logs a click event, then posts
 * LauncherAddEditOverviewRunnable to the decor view's handler, delayed by
 * Launcher.SCALE_ANIMATION_DELAYED, so the work runs later on the UI thread.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.analytics.StatReporter;

final class LauncherDiyDesktopButtonClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherDiyDesktopButtonClickListener(Launcher a0) {
        this.launcher = a0;
    }

    @Override
    public final void onClick(View v) {
        StatReporter.reportTypedStat(this.launcher, "202006_edit_mode_click", "diy_desktop");
        Runnable runnable = new LauncherAddEditOverviewRunnable(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
