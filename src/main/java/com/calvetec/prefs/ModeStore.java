/*
 * Static helpers that read and write mode-related values in SharedPreferences under fixed string
 * keys. Each save method puts one value and calls commit() on the editor it is given. That write
 * is synchronous, and any other edits still pending on that editor are committed with it.
 */
package com.calvetec.prefs;

import android.content.SharedPreferences;

import com.calvetec.data.ModeSettings;

public final class ModeStore {
    public static void saveSelectedMode(SharedPreferences.Editor editor, int modeId) {
        editor.putInt("selected_mode_id", modeId).commit();
    }

    /**
     * Stores the brightness taken from the given CoolMode rather than a raw number; saveTimeout
     * likewise stores the TimeOption's timeout as a long.
     */
    public static void saveBrightness(SharedPreferences.Editor editor, ModeSettings.CoolMode coolMode) {
        editor.putInt("screen_brightness", coolMode.getBrightness()).commit();
    }

    public static void saveTimeout(SharedPreferences.Editor editor, ModeSettings.TimeOption timeOption) {
        editor.putLong("screen_timeout", timeOption.getTimeout()).commit();
    }

    public static void saveVibrate(SharedPreferences.Editor editor, boolean vibrate) {
        editor.putBoolean("is_vibrate", vibrate).commit();
    }

    public static boolean isFirstEnterMode(SharedPreferences sp) {
        // Returns true when the key has never been written.
        return sp.getBoolean("is_first_enter_mode", true);
    }

    public static int getSelectedModeId(SharedPreferences sp) {
        // Returns -1004 when no mode id has been saved, so callers must treat that value as
        // "nothing selected".
        return sp.getInt("selected_mode_id", -1004);
    }

    public static void saveWifiOn(SharedPreferences.Editor editor, boolean on) {
        editor.putBoolean("is_wifi_on", on).commit();
    }

    public static void saveBluetoothOn(SharedPreferences.Editor editor, boolean on) {
        editor.putBoolean("is_bluetooth_on", on).commit();
    }

    public static void saveSyncOn(SharedPreferences.Editor editor, boolean on) {
        editor.putBoolean("is_sync_on", on).commit();
    }

    public static void saveHapticOn(SharedPreferences.Editor editor, boolean on) {
        editor.putBoolean("is_haptic_feedback_on", on).commit();
    }
}
