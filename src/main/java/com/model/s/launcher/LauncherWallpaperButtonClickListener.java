/*
 * Handles the edit-mode wallpaper button: posts LauncherShowWallpaperRunnable to the decor view's
 * handler, delayed by Launcher.SCALE_ANIMATION_DELAYED, so it runs later on the UI thread.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherWallpaperButtonClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherWallpaperButtonClickListener(Launcher a0) {
        this.launcher = a0;
    }

    @Override
    public final void onClick(View v) {
        Runnable runnable = new LauncherShowWallpaperRunnable(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
