package com.model.s.launcher;

final class LauncherModelLoaderTaskBindWidgetRunnable
implements Runnable {
    final LauncherModel.LoaderTask loaderTask;
    final LauncherModel.Callbacks oldCallbacks;
    final LauncherAppWidgetInfo widget;

    LauncherModelLoaderTaskBindWidgetRunnable(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        this.loaderTask = task;
        this.oldCallbacks = callbacks;
        this.widget = launcherAppWidgetInfo;
    }

    @Override
    public final void run() {
        LauncherModel.Callbacks callbacks = this.loaderTask.tryGetCallbacks(this.oldCallbacks);
        if (callbacks != null) {
            // Each instance binds a single widget. The call is skipped when tryGetCallbacks
            // returns null.
            callbacks.bindAppWidget(this.widget);
        }
    }
}
