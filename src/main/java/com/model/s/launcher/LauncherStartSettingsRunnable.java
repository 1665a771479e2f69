package com.model.s.launcher;

/**
 * Opens the launcher's own settings once the delay has passed.
 */
final class LauncherStartSettingsRunnable implements Runnable{
    final LauncherOwnSettingsButtonClickListener clickListener;

    LauncherStartSettingsRunnable(LauncherOwnSettingsButtonClickListener a0) {
        this.clickListener = a0;
    }

    @Override
    public final void run() {
        this.clickListener.launcher.startSettings();
    }
}
