package com.model.s.launcher;

import android.os.SystemClock;

import java.util.ArrayList;

final class LauncherModel$LoaderTask$14
implements Runnable {
    final LauncherModel.LoaderTask this$1;
    final LauncherModel.Callbacks val$oldCallbacks;
    final ArrayList val$list;

    LauncherModel$LoaderTask$14(LauncherModel.LoaderTask task, LauncherModel.Callbacks callbacks, ArrayList arrayList) {
        this.this$1 = task;
        this.val$oldCallbacks = callbacks;
        this.val$list = arrayList;
    }

    @Override
    public final void run() {
        long l = SystemClock.uptimeMillis();
        LauncherModel.Callbacks callbacks = this.this$1.tryGetCallbacks(this.val$oldCallbacks);
        if (callbacks != null) {
            // val$list is passed as is, with no copy made here. Nothing is bound when
            // tryGetCallbacks returns null.
            callbacks.bindAllApplications(this.val$list);
        }
    }
}
