package com.example.search.model;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Writes a switch of the search screen to the app's default preferences, where the launcher reads it.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
