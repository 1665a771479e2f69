/*
 * Defers binding a slice of the shortcut list: when run, it forwards the list, the start and end
 * bounds and the force-animate flag to the launcher's bindItems, which decides how the bounds are
 * used.
 */
package com.model.s.launcher;

import java.util.ArrayList;

final class LauncherBindItemsRunnable implements Runnable {
    final ArrayList shortcuts;
    final int start;
    final int end;
    final boolean forceAnimateIcons;
    final Launcher launcher;

    LauncherBindItemsRunnable(Launcher launcher, ArrayList arrayList, int i, int i2, boolean z) {
        this.launcher = launcher;
        this.shortcuts = arrayList;
        this.start = i;
        this.end = i2;
        this.forceAnimateIcons = z;
    }

    public final void run() {
        this.launcher.bindItems(this.shortcuts, this.start, this.end, this.forceAnimateIcons);
    }
}
