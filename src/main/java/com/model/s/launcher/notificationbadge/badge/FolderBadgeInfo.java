package com.model.s.launcher.notificationbadge.badge;

/**
 * The badge of a folder: the notifications of all the apps in it, added up.
 */
public class FolderBadgeInfo extends BadgeInfo {

    /** Adds one item's badge to the folder's; an item without a badge (null) adds nothing. */
    public void addBadgeInfo(BadgeInfo badgeInfo) {
        if (badgeInfo == null) {
            return;
        }
        setNotificationCount(getNotificationCount() + badgeInfo.getNotificationCount());
    }
}
