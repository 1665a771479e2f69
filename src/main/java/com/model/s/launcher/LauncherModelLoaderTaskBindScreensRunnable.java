package com.model.s.launcher;

import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;

final class LauncherModelLoaderTaskBindScreensRunnable
implements Runnable {
    final LauncherModel.LoaderTask loaderTask;
    final LauncherModel.Callbacks oldCallbacks;
    final ArrayList orderedScreens;

    LauncherModelLoaderTaskBindScreensRunnable(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, ArrayList arrayList) {
        this.loaderTask = task;
        this.oldCallbacks = callbacks;
        this.orderedScreens = arrayList;
    }

    @Override
    public final void run() {
        LauncherModel.Callbacks callbacks = this.loaderTask.tryGetCallbacks(this.oldCallbacks);
        if (callbacks != null) {
            try {
                // An exception from bindScreens is reported through AnalyticsTracker and not
                // rethrown. Nothing is bound when tryGetCallbacks returns null.
                callbacks.bindScreens(this.orderedScreens);
            } catch (Exception exception) {
                AnalyticsTracker.reportError(this.loaderTask.mContext, exception);
            }
        }
    }
}
