package com.model.s.launcher;

final class LauncherModel$7
implements Runnable {
    final LauncherModel this$0;

    LauncherModel$7(LauncherModel model) {
        this.this$0 = model;
    }

    @Override
    public final void run() {
        // Wakes any thread waiting on this runnable, then finishes loading.
        synchronized (this) {
            this.notifyAll();
            LauncherModel.finishLoading(this.this$0);
            return;
        }
    }
}
