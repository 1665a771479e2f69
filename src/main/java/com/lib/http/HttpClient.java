/*
 * Performs a blocking HTTP GET. It builds a query string from a Bundle, passes the URL through
 * HostSetting.resolve, and opens the connection with no-cache headers and 30-second timeouts. The
 * body comes back as one string. Because it blocks the calling thread, HttpFetchTask calls it from
 * the executor pools.
 */
package com.lib.http;

import android.os.Bundle;

import com.model.s.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public final class HttpClient {

    public static String get(String url, Bundle extras) throws IOException {
        return request(url, extras);
    }

    private static String request(String url, Bundle extras) throws IOException {
        InputStream io = null;
        BufferedReader reader = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(url);
            // extras must be non-null, and an empty Bundle leaves the URL without '?'. Keys are
            // appended raw while values go through UrlEncoder, so {q: "a b"} appends ?q=a%20b.
            Iterator<String> it = extras.keySet().iterator();
            if (it.hasNext()) {
                sb.append('?');
            }
            while (it.hasNext()) {
                String key = it.next();
                sb.append(key).append('=');
                // A null or non-String value still yields "key=" with nothing after it.
                String value = extras.getString(key);
                if (value != null) {
                    sb.append(UrlEncoder.encode(value));
                }
                if (it.hasNext()) {
                    sb.append('&');
                }
            }
            HttpURLConnection con = (HttpURLConnection) new URL(HostSetting.resolve(sb.toString())).openConnection();

            con.setConnectTimeout(30000);
            con.setReadTimeout(30000);

            con.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            con.addRequestProperty("Pragma", "no-cache");

            con.setRequestMethod("GET");

            con.connect();
            // getInputStream throws an IOException for error responses, and that exception reaches
            // the caller.
            io = con.getInputStream();

            if (io != null) {
                reader = new BufferedReader(new InputStreamReader(io, "UTF-8"));

                sb.setLength(0);
                String contentLine;
                // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
                while ((contentLine = reader.readLine()) != null) {
                    sb.append(contentLine);
                }
                return sb.toString();
            }
        } finally {
            IOUtil.close(io);
            IOUtil.close(reader);
        }
        return "";
    }
}
