package com.model.s.launcher;

final class LauncherModel$3
implements Runnable {
    final long val$itemId;
    final ItemInfo val$item;
    final StackTraceElement[] val$stackTrace;

    LauncherModel$3(long l, ItemInfo itemInfo, StackTraceElement[] stackTraceElementArray) {
        this.val$itemId = l;
        this.val$item = itemInfo;
        this.val$stackTrace = stackTraceElementArray;
    }

    @Override
    public final void run() {
        // checkItemInfoLocked is called only while sBgLock is held. The caller's captured stack
        // trace is passed through unchanged.
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.checkItemInfoLocked(this.val$itemId, this.val$item, this.val$stackTrace);
            return;
        }
    }
}
