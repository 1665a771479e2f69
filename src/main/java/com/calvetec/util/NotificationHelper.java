package com.calvetec.util;

import android.app.NotificationManager;

/**
 * The junk reminder's state as the cleaner last left it (2 some junk, 3 over 300 MB, 4 cleaned) and the
 * manager of its notification.
 */
public final class NotificationHelper {
    public static int state;
    public static NotificationManager manager;

    private NotificationHelper() {
    }
}
