package com.model.s.launcher.notificationbadge.badge;

/**
 * The badge of one app's icon: how many notifications of the app are showing.
 */
public class BadgeInfo {

    private int mNotificationCount;

    public int getNotificationCount() {
        return mNotificationCount;
    }

    public void setNotificationCount(int count) {
        mNotificationCount = count;
    }
}
