/*
 * Reaches the fragment through the ListChangedReceiver it was built with and calls checkStorage.
 */
package com.calvetec.home;

// 重新检查存储状态并刷新视图
final class ReceiverRefreshRunnable implements Runnable {

    final ListChangedReceiver receiver;

    ReceiverRefreshRunnable(ListChangedReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.receiver.fragment.checkStorage();
    }
}
