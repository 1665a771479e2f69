package com.model.s.launcher;

import java.util.ArrayList;

final class LauncherModel$LoaderTask$2
implements Runnable {
    final LauncherModel.LoaderTask this$1;
    final LauncherModel.Callbacks val$cb;

    LauncherModel$LoaderTask$2(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks) {
        this.this$1 = task;
        this.val$cb = callbacks;
    }

    @Override
    public final void run() {
        // Binds four new empty lists. val$cb is called directly, without tryGetCallbacks, so it
        // must be non-null.
        this.val$cb.bindAppsAdded(new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
    }
}
