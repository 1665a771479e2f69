/*
 * Carries package names, app infos and a package-removed flag to the launcher's
 * bindComponentsRemoved, so the removal runs only when the runnable itself is run.
 */
package com.model.s.launcher;

import java.util.ArrayList;

final class LauncherBindComponentsRemovedRunnable implements Runnable {
    final ArrayList packageNames;
    final ArrayList appInfos;
    final boolean packageRemoved;
    final Launcher launcher;

    LauncherBindComponentsRemovedRunnable(Launcher launcher, ArrayList arrayList, ArrayList arrayList2, boolean z) {
        this.launcher = launcher;
        this.packageNames = arrayList;
        this.appInfos = arrayList2;
        this.packageRemoved = z;
    }

    public final void run() {
        this.launcher.bindComponentsRemoved(this.packageNames, this.appInfos, this.packageRemoved);
    }
}
