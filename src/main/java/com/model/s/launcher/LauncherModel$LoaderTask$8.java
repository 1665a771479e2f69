package com.model.s.launcher;

final class LauncherModel$LoaderTask$8
implements Runnable {
    final LauncherModel.LoaderTask this$1;
    final LauncherModel.Callbacks val$oldCallbacks;
    final LauncherAppWidgetInfo val$widget;

    LauncherModel$LoaderTask$8(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        this.this$1 = task;
        this.val$oldCallbacks = callbacks;
        this.val$widget = launcherAppWidgetInfo;
    }

    @Override
    public final void run() {
        LauncherModel.Callbacks callbacks = this.this$1.tryGetCallbacks(this.val$oldCallbacks);
        if (callbacks != null) {
            // Each instance binds a single widget. The call is skipped when tryGetCallbacks
            // returns null.
            callbacks.bindAppWidget(this.val$widget);
        }
    }
}
