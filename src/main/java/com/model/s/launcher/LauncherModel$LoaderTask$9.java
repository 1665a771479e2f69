package com.model.s.launcher;

final class LauncherModel$LoaderTask$9
implements Runnable {
    final LauncherModel.LoaderTask this$1;
    final LauncherModel.Callbacks val$oldCallbacks;

    LauncherModel$LoaderTask$9(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks) {
        this.this$1 = task;
        this.val$oldCallbacks = callbacks;
    }

    @Override
    public final void run() {
        LauncherModel.Callbacks callbacks = this.this$1.tryGetCallbacks(this.val$oldCallbacks);
        if (callbacks != null) {
            // startBinding is called only when tryGetCallbacks returns non-null callbacks.
            // Otherwise nothing happens.
            callbacks.startBinding();
        }
    }
}
