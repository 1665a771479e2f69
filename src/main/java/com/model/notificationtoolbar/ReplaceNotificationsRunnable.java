package com.model.notificationtoolbar;

import java.util.ArrayList;

/**
 * Swaps the view's notification list for the deduplicated list built by NotificationPostedThread
 * and redraws the whole adapter. It is posted so the change happens on the view's thread.
 */
final class ReplaceNotificationsRunnable implements Runnable {
    final NotificationPostedThread thread;
    final ArrayList list;

    ReplaceNotificationsRunnable(NotificationPostedThread notificationPostedThread, ArrayList arrayList) {
        this.thread = notificationPostedThread;
        this.list = arrayList;
    }


    @Override
    public final void run() {

        this.thread.view.notifications.clear();
        this.thread.view.notifications.addAll(this.list);
        this.thread.view.adapter.notifyDataSetChanged();
    }
}
