package com.model.notificationtoolbar;

import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Cancels every notification in every group through the badge listener service, then clears the
 * groups and collapses the list on the UI thread.
 */
final class NotificationCancelThread extends Thread {

    final StartThreadClickListener owner;

    NotificationCancelThread(StartThreadClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        super.run();
        try {
            for (NotificationGroup group : owner.toolbar.groups) {
                for (StatusBarNotification sbn : group.getNotifications()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        continue;
                    }
                    // Without a live listener service nothing is cancelled, but the groups are
                    // still cleared below.
                    if (ShowBadgeListenerService.myService == null) {
                        continue;
                    }
                    // API 21 and later cancel by key; older versions use the package, tag and id
                    // triple.
                    if (Build.VERSION.SDK_INT >= 21) {
                        ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
                    } else {
                        ShowBadgeListenerService.myService.cancelNotification(sbn.getPackageName(),
                                sbn.getTag(), sbn.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The groups are cleared by the refresh: the adapter reads them on the UI thread, so list
        // and view changes happen there and the refresh is posted instead of run here.
        owner.toolbar.handler.post(new RefreshRunnable(this));
    }
}
