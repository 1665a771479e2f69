/*
 * Long-pressing the settings button posts LauncherSystemSettingsRunnable to the decor view's
 * handler after Launcher.SCALE_ANIMATION_DELAYED.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherSettingsButtonLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    LauncherSettingsButtonLongClickListener(Launcher a0) {
        this.launcher = a0;
    }

    @Override
    public final boolean onLongClick(View v) {
        Runnable runnable = new LauncherSystemSettingsRunnable(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
        // Returning true consumes the long press, so no click follows when the finger lifts,
        // unlike the tidy and align long-press listeners.
        return true;
    }
}
