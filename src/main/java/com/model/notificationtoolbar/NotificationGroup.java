/*
 * Holds a list of status-bar notifications under one key, with a timestamp. The list passed in is
 * stored and returned by reference, so items added through getNotifications show up in getCount.
 */
package com.model.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

public final class NotificationGroup {

    private String key;
    private ArrayList<StatusBarNotification> notifications;
    private long timestamp = 0;
    private boolean expanded = false;

    public NotificationGroup(ArrayList<StatusBarNotification> notifications, String key, long timestamp) {
        this.notifications = notifications;
        this.key = key;
        this.timestamp = timestamp;
    }

    public final ArrayList<StatusBarNotification> getNotifications() {
        return notifications;
    }

    /**
     * Only the timestamp has a setter; the key and the list reference stay as constructed.
     */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final int getCount() {
        return notifications.size();
    }

    public final String getKey() {
        return key;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
