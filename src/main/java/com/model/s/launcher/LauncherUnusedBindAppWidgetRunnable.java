package com.model.s.launcher;

/**
 * Runnable that binds the captured app widget item; it matches LauncherBindAppWidgetRunnable.
 */
final class LauncherUnusedBindAppWidgetRunnable implements Runnable {
    final LauncherAppWidgetInfo item;
    final Launcher launcher;

    LauncherUnusedBindAppWidgetRunnable(Launcher launcher, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        this.launcher = launcher;
        this.item = launcherAppWidgetInfo;
    }

    public final void run() {
        this.launcher.bindAppWidget(this.item);
    }
}
