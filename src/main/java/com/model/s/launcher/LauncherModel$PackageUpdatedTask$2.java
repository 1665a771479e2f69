package com.model.s.launcher;

import java.util.ArrayList;

final class LauncherModel$PackageUpdatedTask$2
implements Runnable {
    final LauncherModel.PackageUpdatedTask this$1;
    final LauncherModel.Callbacks val$callbacks;
    final ArrayList val$modifiedFinal;

    LauncherModel$PackageUpdatedTask$2(LauncherModel.PackageUpdatedTask task, LauncherModel.Callbacks callbacks, ArrayList arrayList) {
        this.this$1 = task;
        this.val$callbacks = callbacks;
        this.val$modifiedFinal = arrayList;
    }

    @Override
    public final void run() {
        // The update is dropped when mCallbacks is null, has been cleared, or now holds different
        // callbacks from those captured.
        LauncherModel.Callbacks callbacks2 = this.this$1.this$0.mCallbacks != null ? (LauncherModel.Callbacks)this.this$1.this$0.mCallbacks.get() : null;
        // This is an identity comparison, not equals().
        if (this.val$callbacks == callbacks2 && callbacks2 != null) {
            this.val$callbacks.bindAppsUpdated(this.val$modifiedFinal);
        }
    }
}
