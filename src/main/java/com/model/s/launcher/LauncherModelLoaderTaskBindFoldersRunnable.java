package com.model.s.launcher;

import java.util.HashMap;

final class LauncherModelLoaderTaskBindFoldersRunnable
implements Runnable {
    final LauncherModel.LoaderTask loaderTask;
    final LauncherModel.Callbacks oldCallbacks;
    final HashMap folders;

    LauncherModelLoaderTaskBindFoldersRunnable(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, HashMap hashMap) {
        this.loaderTask = task;
        this.oldCallbacks = callbacks;
        this.folders = hashMap;
    }

    @Override
    public final void run() {
        LauncherModel.Callbacks callbacks = this.loaderTask.tryGetCallbacks(this.oldCallbacks);
        if (callbacks != null) {
            // The whole folder map is bound in one call. Nothing is bound when tryGetCallbacks
            // returns null.
            callbacks.bindFolders(this.folders);
        }
    }
}
