package com.model.s.launcher;

import java.util.ArrayList;

final class LauncherModel$LoaderTask$6
implements Runnable {
    final LauncherModel.LoaderTask this$1;
    final LauncherModel.Callbacks val$oldCallbacks;
    final ArrayList val$workspaceItems;
    final int val$start;
    final int val$chunkSize;

    LauncherModel$LoaderTask$6(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, ArrayList arrayList, int n, int n2) {
        this.this$1 = task;
        this.val$oldCallbacks = callbacks;
        this.val$workspaceItems = arrayList;
        this.val$start = n;
        this.val$chunkSize = n2;
    }

    @Override
    public final void run() {
        LauncherModel.Callbacks callbacks = this.this$1.tryGetCallbacks(this.val$oldCallbacks);
        if (callbacks != null) {
            try {
                // The end index is start + chunkSize, with no clamping to the list size here. Any
                // exception from bindItems is swallowed.
                callbacks.bindItems(this.val$workspaceItems, this.val$start, this.val$start + this.val$chunkSize, false);
            } catch (Exception exception) {}
        }
    }
}
