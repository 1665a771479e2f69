package com.model.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.ArrayList;

/**
 * Background thread that reads the active notifications from ShowBadgeListenerService. It keeps
 * only those getNotificationType reports as type 0 and splits them into recent items and
 * per-package groups of older ones. Both lists are then posted to the view through
 * NotificationListUpdater. Items posted within the last 15 minutes stay individual, in array
 * order. Older items merge into one NotificationGroup per package, whose timestamp is the newest
 * post time among its members. Nothing is posted if the service is still unavailable or the read
 * throws.
 */
final class NotificationLoader extends Thread {
    final NotificationCenterView view;

    NotificationLoader(NotificationCenterView rootView) {
        this.view = rootView;
    }


    @Override
    public final void run() {
        super.run();
        // If the listener service has not connected yet, the thread waits 5 seconds once and
        // checks again. A second miss ends the thread without touching the view.
        if (ShowBadgeListenerService.myService == null) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
            }
        }
        if (ShowBadgeListenerService.myService != null) {
            try {
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                StatusBarNotification[] activeNotifications = ShowBadgeListenerService.myService.getActiveNotifications();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("run: initNotification ");
                stringBuilder.append(activeNotifications != null ? Integer.valueOf(activeNotifications.length) : "empty");
                // A null array from getActiveNotifications is treated as empty, so two empty lists
                // are posted and the view is cleared.
                if (activeNotifications != null) {
                    for (int i = 0; i < activeNotifications.length; i++) {
                        StatusBarNotification statusBarNotification = activeNotifications[i];
                        // Notifications of any type other than 0 are left out of both lists.
                        if (NotificationCenterView.getNotificationType(this.view.getContext(), statusBarNotification) == 0) {
                            // Notifications older than 15 minutes are grouped by package
                            if (System.currentTimeMillis() - statusBarNotification.getPostTime() > 900000) {
                                boolean z = false;
                                // Linear search for an existing group whose key equals the package
                                // name. For example, two 20-minute-old notifications from one
                                // package end up in a single group with two entries.
                                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                                    NotificationGroup notificationGroup = (NotificationGroup) arrayList2.get(i2);
                                    if (notificationGroup.getKey().equals(statusBarNotification.getPackageName())) {
                                        notificationGroup.getNotifications().add(statusBarNotification);
                                        // Keeps the group timestamp at the newest post time,
                                        // whatever order the array lists its members in.
                                        if (statusBarNotification.getPostTime() > notificationGroup.getTimestamp()) {
                                            notificationGroup.setTimestamp(statusBarNotification.getPostTime());
                                        }
                                        z = true;
                                        break;
                                    }
                                }
                                // The first old notification from a package starts a new group,
                                // keyed by package name and holding that notification's post time.
                                if (!z) {
                                    ArrayList arrayList3 = new ArrayList();
                                    arrayList3.add(statusBarNotification);
                                    arrayList2.add(new NotificationGroup(arrayList3, statusBarNotification.getPackageName(), statusBarNotification.getPostTime()));
                                }
                            } else {
                                arrayList.add(statusBarNotification);
                            }
                        }
                    }
                }
                // The lists are built on this thread and only handed over by post, so the view's
                // own lists change on its thread.
                this.view.post(new NotificationListUpdater(this, arrayList, arrayList2));

            } catch (Throwable th) {
                th.printStackTrace();

            }

        }
    }
}
