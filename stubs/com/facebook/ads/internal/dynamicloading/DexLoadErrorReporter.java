package com.facebook.ads.internal.dynamicloading;

import android.content.Context;
import android.util.Log;

import java.util.Random;

/**
 * Part of the Facebook Audience Network stand-in (the SDK is not served here): reports a failure
 * to load the network's dex. Nothing is sent anywhere; a sample of the reports, at the given
 * rate, goes to the log.
 */
final class DexLoadErrorReporter {
    private static final Random RANDOM = new Random();

    private DexLoadErrorReporter() {
    }

    static void reportDexLoadingIssue(Context context, String message, double samplingRate) {
        if (RANDOM.nextDouble() < samplingRate) {
            Log.w("FBAudienceNetwork", "Dex loading issue in " + context.getPackageName() + ": " + message);
        }
    }
}
