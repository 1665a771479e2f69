package com.model.s.launcher;

final class LauncherModel$LoaderTask$11
implements Runnable {
    final LauncherModel.LoaderTask this$1;
    final LauncherModel.Callbacks val$oldCallbacks;

    LauncherModel$LoaderTask$11(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks) {
        this.this$1 = task;
        this.val$oldCallbacks = callbacks;
    }

    @Override
    public final void run() {
        // When tryGetCallbacks returns null, binding does not start and nothing else happens.
        LauncherModel.Callbacks callbacks = this.this$1.tryGetCallbacks(this.val$oldCallbacks);
        if (callbacks != null) {
            callbacks.startBinding();
        }
    }
}
