/*
 * Handles the edit-mode widget button: posts LauncherOpenWidgetActionRunnable to the decor view's
 * handler, delayed by Launcher.SCALE_ANIMATION_DELAYED, so it runs later on the UI thread.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherWidgetButtonClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherWidgetButtonClickListener(Launcher a0) {
        this.launcher = a0;
    }

    @Override
    public final void onClick(View v) {
        Runnable runnable = new LauncherOpenWidgetActionRunnable(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
