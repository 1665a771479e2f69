package com.model.s.launcher;

import android.view.View;

/**
 * A long press schedules the system settings after the scale delay.
 */
final class LauncherClosure45 implements View.OnLongClickListener {
    final Launcher launcher;

    LauncherClosure45(Launcher a0) {
        this.launcher = a0;
    }

    @Override
    public final boolean onLongClick(View v) {
        Runnable runnable = new LauncherClosure45x1(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
        // Returns true so the long press is consumed and no further long-click handling runs.
        return true;
    }
}
