package com.model.s.launcher;

final class LauncherModelLoaderTaskEmptyWorkspaceStartBindingRunnable
implements Runnable {
    final LauncherModel.LoaderTask loaderTask;
    final LauncherModel.Callbacks oldCallbacks;

    LauncherModelLoaderTaskEmptyWorkspaceStartBindingRunnable(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks) {
        this.loaderTask = task;
        this.oldCallbacks = callbacks;
    }

    @Override
    public final void run() {
        LauncherModel.Callbacks callbacks = this.loaderTask.tryGetCallbacks(this.oldCallbacks);
        if (callbacks != null) {
            // startBinding is called only when tryGetCallbacks returns non-null callbacks.
            // Otherwise nothing happens.
            callbacks.startBinding();
        }
    }
}
