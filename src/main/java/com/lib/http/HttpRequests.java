/*
 * Entry points that wrap work in a Runnable and queue it. fetch uses RequestExecutor without a
 * callback, while fetchWithCallback and runWithCallback use BackgroundExecutor and report through
 * ResultCallback on a pool thread.
 */
package com.lib.http;

import android.os.Bundle;

public final class HttpRequests {

    static String TAG = "AsynHttpRequest";

    public static void runWithCallback(Runnable runnable, ResultCallback callback) {
        BackgroundExecutor.execute(new CallbackRunnable(runnable, callback));
    }

    public static void fetch(String url, Bundle extras) {
        RequestExecutor.execute(new HttpFetchTask(url, extras, null));
    }

    public static void fetchWithCallback(String url, Bundle extras, ResultCallback callback) {
        BackgroundExecutor.execute(new HttpFetchTask(url, extras, callback));
    }
}
