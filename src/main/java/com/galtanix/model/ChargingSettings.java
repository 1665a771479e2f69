package com.galtanix.model;

import android.content.Context;

/**
 * Whether the charging lock screen is on. The flag lives in the "<package>.lockScreen" file,
 * which the settings switch writes through setEnabled and ChargingVersionService writes from the
 * server's version switches; it is off until one of them turns it on.
 */
public final class ChargingSettings {

    private ChargingSettings() {
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".lockScreen", Context.MODE_PRIVATE)
                .getBoolean("is_enable_lock_screen", false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(context.getPackageName() + ".lockScreen", Context.MODE_PRIVATE).edit()
                .putBoolean("is_enable_lock_screen", enabled).commit();
    }
}
