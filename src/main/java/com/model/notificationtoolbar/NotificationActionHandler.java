package com.model.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import com.model.s.launcher.Utilities;
import com.model.s.launcher.blur.BlurView;
import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Callbacks the notification center uses for list scrolling, for a tapped notification and for
 * preparing its blur background. For a notification it sends the content intent, collapses the
 * panel and then asks the listener service to cancel the notification.
 */
final class NotificationActionHandler implements NotificationCallback {
    final NotificationCenterView view;

    NotificationActionHandler(NotificationCenterView rootView) {
        this.view = rootView;
    }


    @Override
    public final void onCountChanged(int count) {
        // Does nothing until the RecyclerView exists; after that it jumps the list to the given
        // adapter position.
        if (this.view.recyclerView != null) {
            this.view.recyclerView.scrollToPosition(count);
        }
    }


    @Override
    public final void onNotificationPosted(StatusBarNotification notification) {
        // Any failure, such as a cancelled PendingIntent or an unset listener service, is printed
        // and the remaining steps are skipped.
        try {
            if (Utilities.ATLEAST_KITKAT) {

                if (notification.getNotification().contentIntent != null) {
                    notification.getNotification().contentIntent.send();
                }
            }
            this.view.setExpanded(false);
            // The key-based cancelNotification exists from API 21. KitKat uses the package, tag
            // and id form, and below KitKat nothing is cancelled.
            if (Utilities.ATLEAST_LOLLIPOP) {
                ShowBadgeListenerService.myService.cancelNotification(notification.getKey());
            } else {
                if (Utilities.ATLEAST_KITKAT) {
                    ShowBadgeListenerService.myService.cancelNotification(notification.getPackageName(), notification.getTag(), notification.getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBlurViewReady(BlurView mBlurView) {
        // Passes the view's blurProvider and 12 dp converted by Utilities.pxFromDp for the current
        // display metrics.
        mBlurView.createBlurDrawable(view.blurProvider, Utilities.pxFromDp(12f, view.getResources().getDisplayMetrics()));
    }
}
