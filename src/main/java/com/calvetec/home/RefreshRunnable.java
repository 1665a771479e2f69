/*
 * Same as the list-changed variant, but it reaches the fragment through MediaReceiver.
 */
package com.calvetec.home;

// 重新检查存储状态并刷新视图
final class RefreshRunnable implements Runnable {

    final MediaReceiver receiver;

    RefreshRunnable(MediaReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.receiver.fragment.checkStorage();
    }
}
