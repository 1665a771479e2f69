package com.model.s.launcher;

import java.util.HashMap;

final class LauncherModel$LoaderTask$7
implements Runnable {
    final LauncherModel.LoaderTask this$1;
    final LauncherModel.Callbacks val$oldCallbacks;
    final HashMap val$folders;

    LauncherModel$LoaderTask$7(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, HashMap hashMap) {
        this.this$1 = task;
        this.val$oldCallbacks = callbacks;
        this.val$folders = hashMap;
    }

    @Override
    public final void run() {
        LauncherModel.Callbacks callbacks = this.this$1.tryGetCallbacks(this.val$oldCallbacks);
        if (callbacks != null) {
            // The whole folder map is bound in one call. Nothing is bound when tryGetCallbacks
            // returns null.
            callbacks.bindFolders(this.val$folders);
        }
    }
}
