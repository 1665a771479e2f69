/*
 * Handles the edit-mode settings button: posts LauncherEditModeSettingsRunnable, delayed by
 * Launcher.SCALE_ANIMATION_DELAYED. That runnable chooses system or launcher settings from the
 * current edit mode.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherSettingsButtonClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherSettingsButtonClickListener(Launcher a0) {
        this.launcher = a0;
    }

    @Override
    public final void onClick(View v) {
        Runnable runnable = new LauncherEditModeSettingsRunnable(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
