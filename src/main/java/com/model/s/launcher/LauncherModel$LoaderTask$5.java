package com.model.s.launcher;

import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;

final class LauncherModel$LoaderTask$5
implements Runnable {
    final LauncherModel.LoaderTask this$1;
    final LauncherModel.Callbacks val$oldCallbacks;
    final ArrayList val$orderedScreens;

    LauncherModel$LoaderTask$5(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, ArrayList arrayList) {
        this.this$1 = task;
        this.val$oldCallbacks = callbacks;
        this.val$orderedScreens = arrayList;
    }

    @Override
    public final void run() {
        LauncherModel.Callbacks callbacks = this.this$1.tryGetCallbacks(this.val$oldCallbacks);
        if (callbacks != null) {
            try {
                // An exception from bindScreens is reported through AnalyticsTracker and not
                // rethrown. Nothing is bound when tryGetCallbacks returns null.
                callbacks.bindScreens(this.val$orderedScreens);
            } catch (Exception exception) {
                AnalyticsTracker.reportError(this.this$1.mContext, exception);
            }
        }
    }
}
