package com.calvetec.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Opens a vendor's settings screen by its component.
 */
public final class SettingsLauncher {
    private SettingsLauncher() {
    }

    public static void launch(Activity activity, ComponentName component) {
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
