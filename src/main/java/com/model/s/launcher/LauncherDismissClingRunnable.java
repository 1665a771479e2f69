/*
 * Tears down a cling, saves its dismissed flag on a separate thread, then runs the optional
 * follow-up callback.
 */
package com.model.s.launcher;

final class LauncherDismissClingRunnable implements Runnable {
    final Cling cling;
    final String flag;
    final Runnable postAnimationCb;
    final Launcher launcher;

    LauncherDismissClingRunnable(Launcher launcher, Cling cling, String str, Runnable runnable) {
        this.launcher = launcher;
        this.cling = cling;
        this.flag = str;
        this.postAnimationCb = runnable;
    }

    public final void run() {
        this.cling.cleanup();
        // The preference write runs off this thread, and the callback below does not wait for it
        // to finish.
        new LauncherClingDismissedFlagThread(this, "dismissClingThread").start();
        if (this.postAnimationCb != null) {
            this.postAnimationCb.run();
        }
    }
}
