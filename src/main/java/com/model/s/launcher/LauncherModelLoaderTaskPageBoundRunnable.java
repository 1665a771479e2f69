package com.model.s.launcher;

final class LauncherModelLoaderTaskPageBoundRunnable
implements Runnable {
    final LauncherModel.LoaderTask loaderTask;
    final LauncherModel.Callbacks oldCallbacks;
    final int currentScreen;

    LauncherModelLoaderTaskPageBoundRunnable(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, int n) {
        this.loaderTask = task;
        this.oldCallbacks = callbacks;
        this.currentScreen = n;
    }

    @Override
    public final void run() {
        LauncherModel.Callbacks callbacks = this.loaderTask.tryGetCallbacks(this.oldCallbacks);
        if (callbacks != null) {
            // Passes the screen index captured at construction. The call is skipped when
            // tryGetCallbacks returns null.
            callbacks.onPageBoundSynchronously(this.currentScreen);
        }
    }
}
