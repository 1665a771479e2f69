package com.model.s.launcher;

import java.util.ArrayList;

final class LauncherModelLoaderTaskEmptyAppsAddedRunnable
implements Runnable {
    final LauncherModel.LoaderTask loaderTask;
    final LauncherModel.Callbacks cb;

    LauncherModelLoaderTaskEmptyAppsAddedRunnable(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks) {
        this.loaderTask = task;
        this.cb = callbacks;
    }

    @Override
    public final void run() {
        // Binds four new empty lists. cb is called directly, without tryGetCallbacks, so it
        // must be non-null.
        this.cb.bindAppsAdded(new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
    }
}
