/*
 * Keeps the folder map given at construction and passes it to the launcher's bindFolders when run.
 */
package com.model.s.launcher;

import java.util.HashMap;

final class LauncherBindFoldersRunnable implements Runnable {
    final HashMap folders;
    final Launcher launcher;

    LauncherBindFoldersRunnable(Launcher launcher, HashMap hashMap) {
        this.launcher = launcher;
        this.folders = hashMap;
    }

    public final void run() {
        this.launcher.bindFolders(this.folders);
    }
}
