package com.model.s.launcher;

/**
 * Runnable that binds the captured app widget item; it matches LauncherClosure109.
 */
final class LauncherClosure110 implements Runnable {
    final LauncherAppWidgetInfo item;
    final Launcher launcher;

    LauncherClosure110(Launcher launcher, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        this.launcher = launcher;
        this.item = launcherAppWidgetInfo;
    }

    public final void run() {
        this.launcher.bindAppWidget(this.item);
    }
}
