package com.model.notificationtoolbar;

import java.util.ArrayList;

/**
 * Applies a NotificationLoader result on the view's thread. It replaces the view's recent
 * notification list and its list of grouped older items, then redraws the whole adapter. Both
 * lists are cleared before refilling, so a repeated load does not duplicate entries.
 */
final class NotificationListUpdater implements Runnable {
    final NotificationLoader thread;
    final ArrayList notifications;
    final ArrayList oldNotifications;

    NotificationListUpdater(NotificationLoader notificationLoader, ArrayList arrayList, ArrayList arrayList2) {
        this.thread = notificationLoader;
        this.notifications = arrayList;
        this.oldNotifications = arrayList2;
    }


    @Override
    public final void run() {
        try {
            this.thread.view.notifications.clear();
            this.thread.view.notificationItems.clear();
            this.thread.view.notifications.addAll(this.notifications);
            this.thread.view.notificationItems.addAll(this.oldNotifications);
            String tag = NotificationCenterView.CLASS_NAME;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("initNotification: ");
            stringBuilder.append(this.thread.view.notifications.size());
            stringBuilder.append(" old:");
            stringBuilder.append(this.thread.view.notificationItems.size());

            // A full redraw is used because both lists may change size and order at once.
            this.thread.view.adapter.notifyDataSetChanged();

        } catch (Exception e) {
            // If a step throws, the lists can be left partly refilled; the exception is only
            // printed.
            e.printStackTrace();

        }
    }
}
