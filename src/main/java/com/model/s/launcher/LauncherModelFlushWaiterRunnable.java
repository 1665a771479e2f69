/*
 * Wakes every thread waiting on this runnable's monitor, then calls LauncherModel.finishLoading
 * for the model while still holding that monitor.
 */
package com.model.s.launcher;

final class LauncherModelFlushWaiterRunnable
implements Runnable {
    final LauncherModel model;

    LauncherModelFlushWaiterRunnable(LauncherModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        synchronized (this) {
            this.notifyAll();
            LauncherModel.finishLoading(this.model);
            return;
        }
    }
}
