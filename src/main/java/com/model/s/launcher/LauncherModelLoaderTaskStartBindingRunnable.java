package com.model.s.launcher;

final class LauncherModelLoaderTaskStartBindingRunnable
implements Runnable {
    final LauncherModel.LoaderTask loaderTask;
    final LauncherModel.Callbacks oldCallbacks;

    LauncherModelLoaderTaskStartBindingRunnable(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks) {
        this.loaderTask = task;
        this.oldCallbacks = callbacks;
    }

    @Override
    public final void run() {
        // When tryGetCallbacks returns null, binding does not start and nothing else happens.
        LauncherModel.Callbacks callbacks = this.loaderTask.tryGetCallbacks(this.oldCallbacks);
        if (callbacks != null) {
            callbacks.startBinding();
        }
    }
}
