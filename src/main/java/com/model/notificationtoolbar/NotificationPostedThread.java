package com.model.notificationtoolbar;

import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Handles one newly posted notification off the UI thread. If the notification is type 0 and the
 * panel is visible, the thread copies the current list, removes entries with the same tag, id and
 * package, and puts the new one at the front. It then posts either a full replace or a single-row
 * insert. If the panel is not visible, it triggers a full reload instead. Items that are not a
 * StatusBarNotification are ignored.
 */
final class NotificationPostedThread extends Thread {
    final NotificationCenterView view;
    final Object item;

    NotificationPostedThread(NotificationCenterView rootView, Object obj) {
        this.view = rootView;
        this.item = obj;

    }


    @Override
    public final void run() {
        super.run();

        if (this.item instanceof StatusBarNotification) {
            StatusBarNotification statusBarNotification = (StatusBarNotification) this.item;

            try {
                if (NotificationCenterView.getNotificationType(this.view.getContext(), statusBarNotification) == 0) {
                    // 0 is View.VISIBLE. A hidden panel is reloaded through loadNotifications
                    // rather than patched.
                    if (this.view.getVisibility() == 0) {
                        // Works on a copy so the view's list is not modified from this thread; the
                        // copy is applied later by post.
                        ArrayList arrayList = new ArrayList(this.view.notifications);
                        boolean z = false;
                        for (int i = 0; i < arrayList.size(); i++) {
                            StatusBarNotification statusBarNotification2 = (StatusBarNotification) arrayList.get(i);
                            // A match needs equal tags (TextUtils.equals also handles null), equal
                            // ids and equal packages; this is how an update to a shown
                            // notification is recognised.
                            if (TextUtils.equals(statusBarNotification2.getTag(), statusBarNotification.getTag()) && statusBarNotification2.getId() == statusBarNotification.getId() && statusBarNotification2.getPackageName().equals(statusBarNotification.getPackageName())) {
                                arrayList.remove(i);
                                // Steps the index back after a removal so the element that shifted
                                // into this slot is also checked. Every match is removed, not only
                                // the first.
                                i--;
                                z = true;
                            }
                        }
                        arrayList.add(0, statusBarNotification);
                        // An update replaces the whole list because rows move; a new notification
                        // inserts a single row at the top.
                        if (z) {
                            this.view.post(new ReplaceNotificationsRunnable(this, arrayList));
                            return;
                        }
                        this.view.post(new InsertNotificationRunnable(this, statusBarNotification));
                        return;
                    }
                    this.view.loadNotifications();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
