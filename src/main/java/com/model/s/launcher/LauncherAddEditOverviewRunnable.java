package com.model.s.launcher;

/**
 * Switches the launcher into overview with add-edit, run after the delay.
 */
final class LauncherAddEditOverviewRunnable implements Runnable {
    final LauncherDiyDesktopButtonClickListener clickListener;

    LauncherAddEditOverviewRunnable(LauncherDiyDesktopButtonClickListener a0) {
        this.clickListener = a0;
    }

    @Override
    public final void run() {
        this.clickListener.launcher.overviewModeWithAddEdit();
    }
}
