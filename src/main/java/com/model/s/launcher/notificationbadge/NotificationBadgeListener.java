package com.model.s.launcher.notificationbadge;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.Workspace;
import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.Collections;

/**
 * What the launcher gives ShowBadgeListenerService (setNotificationsChangedListener) so that the
 * icons follow the notifications: on each post or removal the notifications still showing that
 * the app Launcher.getUnreadApp names counts (the posting app, or the app chosen for its missed
 * calls or messages) are counted, and the workspace puts that count on that app's icons and on the
 * folders holding them; an app left with none loses its badge.
 */
public class NotificationBadgeListener implements ShowBadgeListenerService.NotificationsChangedListener {

    private final Launcher mLauncher;

    public NotificationBadgeListener(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onNotificationPosted(PackageKey packageKey) {
        update(packageKey, 1);
    }

    @Override
    public void onNotificationRemoved(PackageKey packageKey) {
        update(packageKey, 0);
    }

    /**
     * Badges the app that counts the posting app's notifications (the app chosen for the missed
     * calls or messages, Launcher.getUnreadApp) with its count of showing notifications; without the
     * listener service to ask, the count is the one the event implies (1 posted, 0 removed).
     */
    private void update(PackageKey packageKey, int countWithoutService) {
        if (mLauncher.mWorkspace == null || packageKey == null || packageKey.mPackageName == null) {
            return;
        }
        String app = mLauncher.getUnreadApp(packageKey.mPackageName);
        showCount(mLauncher, app, countNotifications(mLauncher, app, countWithoutService));
    }

    /** Puts the count on the app's icons and the folders holding them; 0 takes it away, below 0 leaves it. */
    public static void showCount(Launcher launcher, String packageName, int count) {
        Workspace workspace = launcher.mWorkspace;
        if (count > 0) {
            workspace.setBadgeCount(packageName, count);
        } else if (count == 0) {
            PackageKey packageKey = new PackageKey(packageName);
            launcher.getBadgeDataProvider().putBadgeInfo(packageKey, null);
            workspace.updateIconBadges(Collections.singleton(packageKey));
        }
    }

    /**
     * The notifications showing now that the app counts (its own, and those of the app whose missed
     * calls or messages it was chosen for), leaving out ongoing ones (which carry no badge).
     */
    public static int countNotifications(Launcher launcher, String packageName, int countWithoutService) {
        ShowBadgeListenerService service = ShowBadgeListenerService.myService;
        StatusBarNotification[] active = null;
        if (service != null) {
            try {
                active = service.getActiveNotifications();
            } catch (RuntimeException e) {
                // not connected to the notification manager
            }
        }
        if (active == null) {
            return countWithoutService;
        }
        int count = 0;
        for (StatusBarNotification sbn : active) {
            Notification notification = sbn.getNotification();
            if (packageName.equals(launcher.getUnreadApp(sbn.getPackageName())) && notification != null
                    && (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                count++;
            }
        }
        return count;
    }
}
