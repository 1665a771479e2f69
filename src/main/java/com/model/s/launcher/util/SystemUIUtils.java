package com.model.s.launcher.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** The system settings the launcher's status-bar features depend on. */
public final class SystemUIUtils {

    /**
     * Whether the user has given this app notification access, which its notification listener
     * (badges, the notification center) needs to read the notifications.
     */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
