package com.model.s.launcher.notificationbadge;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.Workspace;
import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.Collections;

/**
 * What the launcher gives ShowBadgeListenerService (setNotificationsChangedListener) so that the
 * icons follow the notifications: on each post or removal the app's notifications still showing
 * are counted, and the workspace puts that count on the app's icons and on the folders holding
 * them; an app left with none loses its badge.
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
     * Badges the app with its count of showing notifications; without the listener service to
     * ask, the count is the one the event implies (1 posted, 0 removed).
     */
    private void update(PackageKey packageKey, int countWithoutService) {
        Workspace workspace = mLauncher.mWorkspace;
        if (workspace == null || packageKey == null || packageKey.mPackageName == null) {
            return;
        }
        int count = countNotifications(packageKey.mPackageName, countWithoutService);
        if (count > 0) {
            workspace.setBadgeCount(packageKey.mPackageName, count);
        } else {
            mLauncher.getBadgeDataProvider().putBadgeInfo(packageKey, null);
            workspace.updateIconBadges(Collections.singleton(packageKey));
        }
    }

    /** The app's notifications showing now, leaving out ongoing ones (which carry no badge). */
    static int countNotifications(String packageName, int countWithoutService) {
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
            if (packageName.equals(sbn.getPackageName()) && notification != null
                    && (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                count++;
            }
        }
        return count;
    }
}
