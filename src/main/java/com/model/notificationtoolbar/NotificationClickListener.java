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
        // Position 0 is never handled as a notification; clicks there do nothing.
        if (holder.getAdapterPosition() > 0) {
            try {
                int clickPos = holder.getAdapterPosition();
                // Single notifications occupy positions 1..size, so clickPos 1 maps to
                // notifications.get(0).
                if (clickPos <= holder.outer.notifications.size()) {
                    if (holder.outer.callback != null) {
                        holder.outer.callback.onNotificationPosted(holder.outer.notifications.get(clickPos - 1));
                    }
                } else if (holder.outer.selectedGroup != -1 && holder.outer.groups.size() > holder.outer.selectedGroup) {
                    // Границы позиций выбранной группы и её уведомлений
                    int start = holder.outer.notifications.size() + 1 + 1 + holder.outer.selectedGroup;
                    int end = start + holder.outer.groups.get(holder.outer.selectedGroup).getCount();
                    if (clickPos < start) {
                        // A group row before the expanded one; with 2 notifications, clickPos 4
                        // gives group 0.
                        int pos = clickPos - 1 - holder.outer.notifications.size() - 1;
                        if (holder.outer.callback != null) {
                            // A collapsed group row opens only its first notification.
                            holder.outer.callback.onNotificationPosted(holder.outer.groups.get(pos).getNotifications().get(0));
                        }
                    } else if (clickPos > end) {
                        // Rows after the expanded group are shifted back by that group's
                        // notification count.
                        int pos = clickPos - 1 - holder.outer.notifications.size() - 1 - holder.outer.groups.get(holder.outer.selectedGroup).getCount();
                        if (holder.outer.callback != null) {
                            holder.outer.callback.onNotificationPosted(holder.outer.groups.get(pos).getNotifications().get(0));
                        }
                    } else {
                        // Inside the expanded group, the offset also skips the group's own header
                        // row.
                        int pos = clickPos - 1 - holder.outer.notifications.size() - 1 - holder.outer.selectedGroup - 1;
                        if (holder.outer.callback != null) {
                            holder.outer.callback.onNotificationPosted(holder.outer.groups.get(holder.outer.selectedGroup).getNotifications().get(pos));
                        }
                    }
                } else {
                    // With no expanded group, group rows follow the notifications after one extra
                    // row.
                    int pos = clickPos - 1 - holder.outer.notifications.size() - 1;
                    if (holder.outer.callback != null) {
                        holder.outer.callback.onNotificationPosted(holder.outer.groups.get(pos).getNotifications().get(0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
