/*
 * Refreshes the install adapter after an icon load, and skips the refresh when the activity's
 * mInstallAdapter is still null.
 */
package com.welrovan.sidebar;

final class NotifyAdapterRunnable implements Runnable {
    final IconLoadHandler handler;

    NotifyAdapterRunnable(IconLoadHandler iconLoadHandler) {
        this.handler = iconLoadHandler;
    }

    @Override
    public final void run() {
        if (handler.activity.mInstallAdapter != null) {
            handler.activity.mInstallAdapter.notifyDataSetChanged();
        }
    }
}
