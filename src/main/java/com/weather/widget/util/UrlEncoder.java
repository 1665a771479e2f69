/*
 * Percent-encodes a string as UTF-8 for use as a query value, as HttpUtils does.
 */
package com.weather.widget.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder {
    public static String encode(String str) {
        try {
            // If UTF-8 were unavailable, the exception is swallowed and the raw string is
            // post-processed unchanged.
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
        }
        // Turn URLEncoder output into RFC 3986 style: "*" -> "%2A", "+" -> "%20", "%7E" -> "~"
        StringBuffer stringBuffer = new StringBuffer(str.length());
        int i = 0;
        // For example, "a b*~" encodes to "a+b*%7E" and leaves this loop as "a%20b%2A~".
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (charAt == '*') {
                stringBuffer.append("%2A");
            } else if (charAt != '+') {
                if (charAt == '%') {
                    int next = i + 1;
                    // Only the exact sequence "%7E" becomes "~", and the index then skips all
                    // three characters.
                    if (next < str.length() && str.charAt(next) == '7') {
                        int afterNext = i + 2;
                        if (str.charAt(afterNext) == 'E') {
                            stringBuffer.append('~');
                            i = afterNext + 1;
                            continue;
                        }
                    }
                }
                stringBuffer.append(charAt);
            } else {
                stringBuffer.append("%20");
            }
            i++;
        }
        return stringBuffer.toString();
    }
}
