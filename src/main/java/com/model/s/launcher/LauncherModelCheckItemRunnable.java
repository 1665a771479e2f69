package com.model.s.launcher;

final class LauncherModelCheckItemRunnable
implements Runnable {
    final long itemId;
    final ItemInfo item;
    final StackTraceElement[] stackTrace;

    LauncherModelCheckItemRunnable(long l, ItemInfo itemInfo, StackTraceElement[] stackTraceElementArray) {
        this.itemId = l;
        this.item = itemInfo;
        this.stackTrace = stackTraceElementArray;
    }

    @Override
    public final void run() {
        // checkItemInfoLocked is called only while sBgLock is held. The caller's captured stack
        // trace is passed through unchanged.
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.checkItemInfoLocked(this.itemId, this.item, this.stackTrace);
            return;
        }
    }
}
