/*
 * Holds one app widget item and hands it to the launcher's bindAppWidget when run, so the bind can
 * happen later than construction.
 */
package com.model.s.launcher;

final class LauncherBindAppWidgetRunnable implements Runnable {
    final LauncherAppWidgetInfo item;
    final Launcher launcher;

    LauncherBindAppWidgetRunnable(Launcher launcher, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        this.launcher = launcher;
        this.item = launcherAppWidgetInfo;
    }

    public final void run() {
        this.launcher.bindAppWidget(this.item);
    }
}
