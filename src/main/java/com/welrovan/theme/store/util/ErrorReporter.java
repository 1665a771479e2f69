package com.welrovan.theme.store.util;

import android.util.Log;

/**
 * Reports an error the store caught and went on from.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        Log.e("ThemeStore", "caught", throwable);
    }
}
