/*
 * Runs one GET request on a pool thread and hands the whole response body, or null on any failure,
 * to the callback. It resolves the URL through HostSetting and reads the body as UTF-8 lines
 * joined without separators. It closes the stream, reader and connection in a finally block before
 * the callback runs.
 */
package com.example.search.utils;

import android.content.Context;
import android.util.Log;

import com.lib.http.HostSetting;
import com.lib.http.IoUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class HttpFetchTask
        implements Runnable {
    private final int requestType;
    private final Map<String, String> headers;
    private final Context context;
    private final ResponseCallback callback;
    private final URL url;
    private final boolean cacheable;
    private final int retryCount;
    private boolean retry = false;

    public HttpFetchTask(int requestType, Map<String, String> headers, Context context, ResponseCallback callback, URL url, boolean cacheable, int retryCount) {
        this.requestType = requestType;
        this.headers = headers;
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.cacheable = cacheable;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        InputStream in = null;
        BufferedReader br = null;
        String response = null;
        try {
            conn = (HttpURLConnection) new URL(HostSetting.resolve(url.toString())).openConnection();

            // Connecting may wait 12 seconds and each read 10 seconds; a timeout ends as a null
            // response.
            conn.setConnectTimeout(12000);
            conn.setReadTimeout(10000);
            conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            conn.addRequestProperty("Pragma", "no-cache");

            conn.setRequestMethod("GET");
            conn.connect();

            in = conn.getInputStream();
            StringBuffer sb = new StringBuffer();
            br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            // Reached only when the whole body was read; any exception above skips it and leaves
            // response null.
            response = new String(sb);
        } catch (Exception e) {
        } finally {
            IoUtils.close(in);
            IoUtils.close(br);
            if (conn != null) {
                conn.disconnect();
            }
        }

        if (response == null || !response.contains("success")) {
            // When the body is null or lacks the text "success" and retry is set, a fresh request
            // with identical arguments is queued. This attempt's result still reaches the callback
            // below.
            if (retry) {
                AsyncHttpRequest.execute(requestType, headers, context, callback, url, cacheable, retryCount);
            }
        }

        // Exceptions thrown by the callback are logged and dropped, so they do not end the pool
        // thread's task with an error.
        try {
            if (callback != null) {
                callback.onResponse(response);
            }
        } catch (Exception e) {
            Log.e(AsyncHttpRequest.TAG, "___________" + e.getMessage());
        }
    }
}
