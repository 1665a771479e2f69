/*
 * Detaches a cling view from the parent captured at construction; the parent is fixed then and is
 * not looked up when run.
 */
package com.model.s.launcher;

import android.view.View;
import android.view.ViewGroup;

final class LauncherRemoveClingRunnable implements Runnable {
    final ViewGroup parent;
    final View cling;
    final Launcher launcher;

    LauncherRemoveClingRunnable(Launcher launcher, ViewGroup viewGroup, View view) {
        this.launcher = launcher;
        this.parent = viewGroup;
        this.cling = view;
    }

    public final void run() {
        this.parent.removeView(this.cling);
    }
}
