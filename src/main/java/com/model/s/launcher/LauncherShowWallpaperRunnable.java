/*
 * Delayed wallpaper action created by LauncherWallpaperButtonClickListener. It reaches the
 * launcher through that listener, logs the edit-mode wallpaper event and then opens the wallpaper
 * screen.
 */
package com.model.s.launcher;

import com.model.s.analytics.StatReporter;

final class LauncherShowWallpaperRunnable implements Runnable{
    final LauncherWallpaperButtonClickListener clickListener;

    LauncherShowWallpaperRunnable(LauncherWallpaperButtonClickListener a0) {
        this.clickListener = a0;
    }

    @Override
    public final void run() {
        StatReporter.reportTypedStat(this.clickListener.launcher, "202006_edit_mode_click", "wallpaper");
        this.clickListener.launcher.showWallpaper();
    }
}
