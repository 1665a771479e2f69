// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;

public class LauncherUtils {
    public static void removeItem(Launcher launcher, DropTarget.DragObject dragObject, ItemInfo info) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void safeStartActivity(Context context, Intent intent) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void uninstallApp(Launcher launcher, String packageName) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void viewAppDetail(Launcher launcher, String packageName) {
        throw new UnsupportedOperationException("scaffold");
    }
}
