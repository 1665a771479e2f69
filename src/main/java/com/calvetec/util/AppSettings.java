package com.calvetec.util;

/**
 * The cleaner's app-wide settings object, which Globals keeps at hand. No code reads a setting
 * from it, so it holds none.
 */
public final class AppSettings {
    private static AppSettings instance;

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }
}
