/*
 * Captures four lists at construction and, when run, passes them unchanged and in the same order
 * to the launcher's bindAppsAdded, so the bind happens whenever the runnable executes.
 */
package com.model.s.launcher;

import java.util.ArrayList;

final class LauncherBindAppsAddedRunnable implements Runnable {
    final ArrayList newScreens;
    final ArrayList addNotAnimated;
    final ArrayList addAnimated;
    final ArrayList addedApps;
    final Launcher launcher;

    LauncherBindAppsAddedRunnable(Launcher launcher, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4) {
        this.launcher = launcher;
        this.newScreens = arrayList;
        this.addNotAnimated = arrayList2;
        this.addAnimated = arrayList3;
        this.addedApps = arrayList4;
    }

    /**
     * The lists are the references given to the constructor, so changes made to them before run
     * are seen by the bind.
     */
    public final void run() {
        this.launcher.bindAppsAdded(this.newScreens, this.addNotAnimated, this.addAnimated, this.addedApps);
    }
}
