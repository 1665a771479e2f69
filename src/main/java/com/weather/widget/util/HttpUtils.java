/*
 * Performs a blocking HTTP GET and returns the response body as a string. The Bundle's entries
 * become a query string, and UrlEncoder escapes each value. The connection sends no-cache headers,
 * uses 30 second connect and read timeouts, and reads the body as UTF-8. Streams are closed on
 * both the return and the failure paths, and I/O errors propagate to the caller.
 */
package com.weather.widget.util;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public final class HttpUtils {
    public static String get(String url, Bundle params) throws IOException {
        return executeGet(url, params);
    }

    private static String executeGet(String url, Bundle params) throws IOException {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            StringBuffer urlBuffer = new StringBuffer();
            urlBuffer.append(url);
            Iterator<String> keys = params.keySet().iterator();
            // The "?" is added only when there is at least one parameter, so an empty Bundle
            // leaves the URL unchanged.
            if (keys.hasNext()) {
                urlBuffer.append("?");
            }
            while (keys.hasNext()) {
                String key = keys.next();
                urlBuffer.append(key);
                urlBuffer.append("=");
                String value = params.getString(key);
                // A null value still emits "key=" with nothing after it; for example, {q: "a b"}
                // gives url?q=a%20b.
                if (value != null) {
                    urlBuffer.append(UrlEncoder.encode(value));
                }
                if (keys.hasNext()) {
                    urlBuffer.append("&");
                }
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlBuffer.toString()).openConnection();
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            httpURLConnection.addRequestProperty("Pragma", "no-cache");
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            if (inputStream != null) {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer responseBuffer = new StringBuffer();
                while (true) {
                    // readLine strips line terminators and the lines are appended with no
                    // separator, so a multi-line body comes back joined into one line.
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        responseBuffer.append(readLine);
                    } else {
                        String response = responseBuffer.toString();
                        IoUtils.close(inputStream);
                        IoUtils.close(bufferedReader);
                        return response;
                    }
                }
            } else {
                IoUtils.close(inputStream);
                IoUtils.close((Reader) null);
                return "";
            }
        } catch (Throwable e) {
            IoUtils.close(inputStream);
            IoUtils.close(bufferedReader);
            throw e;
        }
    }
}
