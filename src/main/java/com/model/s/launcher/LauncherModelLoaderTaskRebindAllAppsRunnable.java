package com.model.s.launcher;

import android.os.SystemClock;

import java.util.ArrayList;

final class LauncherModelLoaderTaskRebindAllAppsRunnable
implements Runnable {
    final LauncherModel.LoaderTask loaderTask;
    final LauncherModel.Callbacks oldCallbacks;
    final ArrayList list;

    LauncherModelLoaderTaskRebindAllAppsRunnable(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, ArrayList arrayList) {
        this.loaderTask = task;
        this.oldCallbacks = callbacks;
        this.list = arrayList;
    }

    @Override
    public final void run() {
        long l = SystemClock.uptimeMillis();
        LauncherModel.Callbacks callbacks = this.loaderTask.tryGetCallbacks(this.oldCallbacks);
        if (callbacks != null) {
            // list is passed as is, with no copy made here. Nothing is bound when
            // tryGetCallbacks returns null.
            callbacks.bindAllApplications(this.list);
        }
    }
}
