/*
 * Percent-encodes text in UTF-8 with URLEncoder, then rewrites its form-style output into plain
 * percent-encoding.
 */
package com.welrovan.sidebar.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlUtils
{
    // URL-encodes, then writes '*' as %2A, '+' as %20 and %7E back as '~'
    public static String encodeUrl(final String s) {
        String encoded = null;
        try {
            encoded = URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {}
        final StringBuffer sb = new StringBuffer(encoded.length());
        for (int i = 0; i < encoded.length(); i++) {
            final char c = encoded.charAt(i);
            if (c == '*') {
                sb.append("%2A");
            }
            else if (c == '+') {
                sb.append("%20");
            }
            else if (c == '%' && i + 1 < encoded.length() && encoded.charAt(i + 1) == '7'
                    && encoded.charAt(i + 2) == 'E') {
                sb.append('~');
                i += 2;
            }
            else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
