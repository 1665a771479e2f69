/*
 * Maps a tapped row's adapter position to a StatusBarNotification and hands it to
 * toolbar.callback.onNotificationPosted. Rows run: position 0, then one row per entry of
 * toolbar.notifications, then one more row, then one row per group, with the expanded group's
 * notifications inserted right after its own row. A group row resolves to that group's first
 * notification.
 */
package com.model.notificationtoolbar;

import android.view.View;

/**
 * Класс-обработчик, который обрабатывает нажатие на отдельное уведомление/группу уведомлений в общей коллекции уведомлений.
 */
final class NotificationClickListener implements View.OnClickListener {

    final ItemClearListener.NotificationItemHolder holder;
    final ItemClearListener toolbar;

    NotificationClickListener(ItemClearListener.NotificationItemHolder holder, ItemClearListener toolbar) {
        this.holder = holder;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        // Position 0 is never mapped to a notification, so taps there are ignored.
        if (holder.getAdapterPosition() > 0) {
            try {
                int clickPos = holder.getAdapterPosition();
                // Positions 1..size map directly to notifications[clickPos - 1]; with three
                // notifications, position 3 gives index 2.
                if (clickPos <= toolbar.notifications.size()) {
                    if (toolbar.callback != null) {
                        toolbar.callback.onNotificationPosted(toolbar.notifications.get(clickPos - 1));
                    }
                } else if (toolbar.expandedGroup != -1 && toolbar.groups.size() > toolbar.expandedGroup) {
                    // Границы позиций выбранной группы и её уведомлений
                    int start = toolbar.notifications.size() + 1 + 1 + toolbar.expandedGroup;
                    // start is the expanded group's own row and its children fill start+1..end.
                    // With 2 notifications, expandedGroup 1 and 3 children: start 5, end 8.
                    int end = start + toolbar.groups.get(toolbar.expandedGroup).getCount();
                    if (clickPos < start) {
                        // A group row above the expanded one; in that example position 4 gives
                        // group 0.
                        int pos = clickPos - 1 - toolbar.notifications.size() - 1;
                        if (toolbar.callback != null) {
                            toolbar.callback.onNotificationPosted(toolbar.groups.get(pos).getNotifications().get(0));
                        }
                    } else if (clickPos > end) {
                        // A group row below the expanded children, shifted back by the child
                        // count; position 9 gives group 9-1-2-1-3 = 2.
                        int pos = clickPos - 1 - toolbar.notifications.size() - 1 - toolbar.groups.get(toolbar.expandedGroup).getCount();
                        if (toolbar.callback != null) {
                            toolbar.callback.onNotificationPosted(toolbar.groups.get(pos).getNotifications().get(0));
                        }
                    } else {
                        // A child of the expanded group; position 6 gives child 6-1-2-1-1-1 = 0.
                        int pos = clickPos - 1 - toolbar.notifications.size() - 1 - toolbar.expandedGroup - 1;
                        if (toolbar.callback != null) {
                            toolbar.callback.onNotificationPosted(toolbar.groups.get(toolbar.expandedGroup).getNotifications().get(pos));
                        }
                    }
                } else {
                    // No expanded group, so groups follow the extra row directly; with 2
                    // notifications, position 4 gives group 0.
                    int pos = clickPos - 1 - toolbar.notifications.size() - 1;
                    if (toolbar.callback != null) {
                        toolbar.callback.onNotificationPosted(toolbar.groups.get(pos).getNotifications().get(0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
