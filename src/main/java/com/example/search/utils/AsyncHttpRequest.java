/*
 * Queues GET fetches on the shared RequestExecutor pool, building the URL from a base path and a
 * Bundle of query parameters.
 */
package com.example.search.utils;

import android.content.Context;
import android.os.Bundle;

import com.lib.http.UrlEncoder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public final class AsyncHttpRequest {
    static String TAG = "AsynHttpRequest";

    public static void execute(int requestType, Map<String, String> header, Context context, ResponseCallback callback, URL url, boolean cacheable, int retryCount) {
        RequestExecutor.execute(new HttpFetchTask(requestType, header, context, callback, url, cacheable, retryCount));
    }

    /**
     * The URL is built before anything is queued, so a malformed URL throws to the caller and no
     * task is submitted.
     */
    public static void get(Context context, ResponseCallback callback, String path, Bundle params) throws MalformedURLException {
        URL url = null;

        if (params != null) {
            StringBuffer buf = new StringBuffer();
            buf.append(path);
            Iterator<String> iter = params.keySet().iterator();
            // A Bundle with no keys adds no "?", leaving the path as given.
            if (iter.hasNext()) {
                buf.append("?");
            }
            while (iter.hasNext()) {
                String p = iter.next();
                // Keys go in as given while values are URL-encoded. A null value yields "key="
                // with nothing after it, and pairs are joined with "&" except after the last.
                buf.append(p);
                buf.append("=");

                String val = params.getString(p);
                if (val != null) {
                    buf.append(UrlEncoder.encode(val));
                }

                if (iter.hasNext()) {
                    buf.append("&");
                }
            }

            url = new URL(buf.toString());
        } else {
            url = new URL(path);
        }
        execute(2, null, context, callback, url, true, 0);
    }

    public static void submit(Runnable task) {
        RequestExecutor.execute(task);
    }
}
