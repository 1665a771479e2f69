package com.model.s.launcher;

final class LauncherModel$LoaderTask$12
implements Runnable {
    final LauncherModel.LoaderTask this$1;
    final LauncherModel.Callbacks val$oldCallbacks;
    final int val$currentScreen;

    LauncherModel$LoaderTask$12(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, int n) {
        this.this$1 = task;
        this.val$oldCallbacks = callbacks;
        this.val$currentScreen = n;
    }

    @Override
    public final void run() {
        LauncherModel.Callbacks callbacks = this.this$1.tryGetCallbacks(this.val$oldCallbacks);
        if (callbacks != null) {
            // Passes the screen index captured at construction. The call is skipped when
            // tryGetCallbacks returns null.
            callbacks.onPageBoundSynchronously(this.val$currentScreen);
        }
    }
}
