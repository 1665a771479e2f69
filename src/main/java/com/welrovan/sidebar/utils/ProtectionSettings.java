/*
 * Getters and setters for eye-protection preferences. Most keys live in the default
 * SharedPreferences. The color mode and the desktop color layer are instead written through
 * PrefsManager, into the store named by PrefsManager.getDefaultName.
 */
package com.welrovan.sidebar.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.midelor.prefs.PrefsManager;

public final class ProtectionSettings {
    
    public static void setEyeProtectionColorMode(final Context context, final int n) {
        PrefsManager.getInstance(context).putInt(PrefsManager.getDefaultName(context), "pref_eye_protection_mode_regular_tag", n);
    }
    
    public static void setEyeProtectionEnabled(final Context context, final boolean b) {
        // commit() writes synchronously, so the value is persisted when the call returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_eye_protection", b).commit();
    }
    
    public static boolean isEyeProtectionEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_eye_protection", false);
    }
    
    public static Float getEyeProtectionBrightness(final Context context) {
        // Defaults to 0.0f when unset; the float is boxed into the returned Float.
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_eye_protection_brightness", 0.0f);
    }
    
    public static int getEyeProtectionColor(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_eye_protection_color", 64);
    }
    
    public static boolean isProtectionTimingEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_protection_timing", false);
    }
    
    public static String getProtectionStartTime(final Context context) {
        // Times are stored as strings, and the defaults, "20:00" to "6:00", span midnight.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_protection_start_time", "20:00");
    }
    
    public static String getProtectionEndTime(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_protection_end_time", "6:00");
    }
    
    public static void clearDesktopColorLayer(final Context context) {
        // Writes 0 to the color-layer key through the same PrefsManager store that the color mode
        // uses.
        PrefsManager.getInstance(context).putInt(PrefsManager.getDefaultName(context), "pref_desktop_color_layer", 0);
    }
}
