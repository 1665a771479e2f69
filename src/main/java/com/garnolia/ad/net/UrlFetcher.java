/*
 * Sends an HTTP GET built from a base URL and a Bundle of query parameters, and returns the
 * response body as one string. fetch delegates to fetchContent, which encodes each parameter value
 * with UrlEncoder and passes the full URL through HostSetting.resolve. It then makes the request
 * with caching disabled and 30-second connect and read timeouts, and hands both streams to
 * IOUtil.close in a finally block. IOExceptions from connecting or reading reach the caller.
 */
package com.garnolia.ad.net;

import android.os.Bundle;

import com.lib.http.HostSetting;
import com.model.s.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;

public final class UrlFetcher {

    public static String fetch(String url, Bundle params) throws IOException {
        return fetchContent(url, params);
    }

    private static String fetchContent(String url, Bundle params) throws IOException {
        BufferedReader br = null;
        InputStream is = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(url);
            // Only values are encoded and keys are appended as they are. An empty Bundle adds no
            // '?', and {q: "a b"} gives url?q=a%20b.
            Iterator<String> keyItr = params.keySet().iterator();
            if (keyItr.hasNext()) {
                sb.append("?");
            }
            while (keyItr.hasNext()) {
                String key = keyItr.next();
                sb.append(key).append("=");
                String value = params.getString(key);
                // A key whose value is null still appears, as "key=" with nothing after it.
                if (value != null) {
                    sb.append(UrlEncoder.encode(value));
                }

                if (keyItr.hasNext()) {
                    sb.append("&");
                }
            }
            URLConnection connection = new URL(HostSetting.resolve(sb.toString())).openConnection();
            HttpURLConnection httpUrlConnection = (HttpURLConnection) connection;
            httpUrlConnection.setConnectTimeout(30000);
            httpUrlConnection.setReadTimeout(30000);
            httpUrlConnection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            httpUrlConnection.addRequestProperty("Pragma", "no-cache");
            httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.connect();
            is = httpUrlConnection.getInputStream();
            if (null == is) {
                return "";
            }
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            sb = new StringBuffer();
            String inputLine;
            // readLine drops line terminators, so a multi-line body comes back joined with no
            // separator.
            while ((inputLine = br.readLine()) != null) {
                sb.append(inputLine);
            }

            return sb.toString();
        } finally {
            IOUtil.close(is);
            IOUtil.close(br);
        }
    }
}
