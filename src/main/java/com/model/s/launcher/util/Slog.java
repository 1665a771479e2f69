package com.model.s.launcher.util;

import android.util.Log;

/**
 * Debug traces of the launcher's flows (setting the default launcher, changing icons, applying
 * widgets): each call names the flow as its tag and the step it reached.
 */
public final class Slog {

    private Slog() {
    }

    public static void logdebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
