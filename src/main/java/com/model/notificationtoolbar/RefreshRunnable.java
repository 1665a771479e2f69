package com.model.notificationtoolbar;

/**
 * Runs on the UI thread after the cancellation thread has finished: clears the groups and
 * collapses the list.
 */
final class RefreshRunnable implements Runnable {

    final NotificationCancelThread thread;

    RefreshRunnable(NotificationCancelThread t) {
        thread = t;
    }

    @Override
    public void run() {
        thread.owner.toolbar.groups.clear();
        thread.owner.toolbar.collapseGroups();
    }
}
