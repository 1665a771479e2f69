package com.model.s.launcher;

import java.util.ArrayList;

final class LauncherModelLoaderTaskBindItemsRunnable
implements Runnable {
    final LauncherModel.LoaderTask loaderTask;
    final LauncherModel.Callbacks oldCallbacks;
    final ArrayList workspaceItems;
    final int start;
    final int chunkSize;

    LauncherModelLoaderTaskBindItemsRunnable(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, ArrayList arrayList, int n, int n2) {
        this.loaderTask = task;
        this.oldCallbacks = callbacks;
        this.workspaceItems = arrayList;
        this.start = n;
        this.chunkSize = n2;
    }

    @Override
    public final void run() {
        LauncherModel.Callbacks callbacks = this.loaderTask.tryGetCallbacks(this.oldCallbacks);
        if (callbacks != null) {
            try {
                // The end index is start + chunkSize, with no clamping to the list size here. Any
                // exception from bindItems is swallowed.
                callbacks.bindItems(this.workspaceItems, this.start, this.start + this.chunkSize, false);
            } catch (Exception exception) {}
        }
    }
}
