package com.model.s.launcher;

import android.view.View;

/**
 * Defers the wallpaper action by Launcher.SCALE_ANIMATION_DELAYED on the decor view's handler.
 */
final class LauncherClosure43 implements View.OnClickListener {
    final Launcher launcher;

    LauncherClosure43(Launcher a0) {
        this.launcher = a0;
    }

    @Override
    public final void onClick(View v) {
        Runnable runnable = new LauncherClosure43x1(this);
        // This runnable is a new instance, so it matches nothing posted earlier.
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
