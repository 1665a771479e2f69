package com.model.s.launcher;

import java.util.ArrayList;

final class LauncherModelPackageUpdatedTaskBindAppsUpdatedRunnable
implements Runnable {
    final LauncherModel.PackageUpdatedTask packageUpdatedTask;
    final LauncherModel.Callbacks callbacks;
    final ArrayList modifiedFinal;

    LauncherModelPackageUpdatedTaskBindAppsUpdatedRunnable(LauncherModel.PackageUpdatedTask task, LauncherModel.Callbacks callbacks, ArrayList arrayList) {
        this.packageUpdatedTask = task;
        this.callbacks = callbacks;
        this.modifiedFinal = arrayList;
    }

    @Override
    public final void run() {
        // The update is dropped when mCallbacks is null, has been cleared, or now holds different
        // callbacks from those captured.
        LauncherModel.Callbacks callbacks2 = this.packageUpdatedTask.model.mCallbacks != null ? (LauncherModel.Callbacks)this.packageUpdatedTask.model.mCallbacks.get() : null;
        // This is an identity comparison, not equals().
        if (this.callbacks == callbacks2 && callbacks2 != null) {
            this.callbacks.bindAppsUpdated(this.modifiedFinal);
        }
    }
}
