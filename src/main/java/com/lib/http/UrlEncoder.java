/*
 * Percent-encodes one query value as UTF-8 for HttpClient by post-processing the output of
 * URLEncoder.encode.
 */
package com.lib.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder {

    // URL-encodes the value, then writes '*' as %2A, '+' as %20 and %7E back as '~'
    public static String encode(String url) {
        String uriStr = null;
        try {
            // URLEncoder produces form encoding: "a b*~" becomes "a+b*%7E", which the loop below
            // turns into "a%20b%2A~".
            uriStr = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        int maxLength = uriStr.length();
        StringBuffer sb = new StringBuffer(maxLength);
        for (int i = 0; i < maxLength; i++) {
            char c = uriStr.charAt(i);
            switch (c) {
                case '*':
                    sb.append("%2A");
                    break;
                case '+':
                    sb.append("%20");
                    break;
                // There is no break here. A '%' not followed by 7E falls through and is appended
                // as is. For %7E, c becomes '~' and the two hex digits are skipped before falling
                // through.
                case '%':
                    if (((i + 1 < maxLength)) && (uriStr.charAt(i + 1) == '7') && (uriStr.charAt(i + 2) == 'E')) {
                        c = '~';
                        i += 2;
                    }
                default:
                    sb.append(c);
                    break;
            }

        }
        String encodedURI = sb.toString();
        return encodedURI;
    }

    public UrlEncoder() {
    }
}
