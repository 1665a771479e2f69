package com.model.s.launcher.util;

import android.os.Bundle;

import com.lib.http.UrlEncoder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

/**
 * Builds a GET URL from a path and a bundle of query parameters.
 */
public final class UrlUtil {

    // path?k=v&k2=v2, each value encoded; a null value writes "key="; no bundle leaves the path as it is
    public static URL buildUrl(String path, Bundle params) throws MalformedURLException {
        if (params == null) {
            return new URL(path);
        }
        StringBuilder buf = new StringBuilder(path);
        Iterator<String> iter = params.keySet().iterator();
        if (iter.hasNext()) {
            buf.append("?");
        }
        while (iter.hasNext()) {
            String key = iter.next();
            buf.append(key).append("=");
            String val = params.getString(key);
            if (val != null) {
                buf.append(UrlEncoder.encode(val));
            }
            if (iter.hasNext()) {
                buf.append("&");
            }
        }
        return new URL(buf.toString());
    }
}
