/*
 * Handles the button for the launcher's own settings: posts LauncherStartSettingsRunnable to the
 * decor view's handler, delayed by Launcher.SCALE_ANIMATION_DELAYED, so it runs later on the UI
 * thread rather than during the click.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherOwnSettingsButtonClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherOwnSettingsButtonClickListener(Launcher a0) {
        this.launcher = a0;
    }

    @Override
    public final void onClick(View v) {
        Runnable runnable = new LauncherStartSettingsRunnable(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
