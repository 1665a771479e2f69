package com.model.notificationtoolbar;

import android.service.notification.StatusBarNotification;

/**
 * Adds a brand-new notification at the top of the list on the UI thread.
 */
final class InsertNotificationRunnable implements Runnable {
    final NotificationPostedThread thread;
    final StatusBarNotification notification;

    InsertNotificationRunnable(NotificationPostedThread notificationPostedThread, StatusBarNotification statusBarNotification) {
        this.thread = notificationPostedThread;
        this.notification = statusBarNotification;
    }


    @Override
    public final void run() {
        // Adding the item and notifying its row must happen together so the adapter's count
        // stays in step with the list. The list's first item is row 1, under the header row.
        this.thread.view.notifications.add(0, this.notification);
        this.thread.view.adapter.notifyItemInserted(1);
    }
}
