/*
 * Receives count changes, a BlurView that has become ready, and each newly posted notification.
 */
package com.model.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import com.model.s.launcher.blur.BlurView;

public interface NotificationCallback {
    void onCountChanged(int n);

    void onBlurViewReady(BlurView blurView);

    void onNotificationPosted(StatusBarNotification sbn);
}
