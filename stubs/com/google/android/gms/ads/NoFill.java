package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Google Mobile Ads stand-in (the SDK is not served here): every load of this
 * stand-in ends in "no fill", reported on the main thread after the load call has returned, the
 * way a real load reports later.
 */
public final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    /** Runs the given report on the main thread, after the current call has returned. */
    public static void report(Runnable report) {
        MAIN.post(report);
    }
}
