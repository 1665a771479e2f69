/*
 * Percent-encodes a string as UTF-8 with URLEncoder. It then rewrites the form-style result so
 * that spaces become %20, '*' becomes %2A and an encoded tilde goes back to '~'. For example, "a
 * b*~" becomes "a+b*%7E" and then "a%20b%2A~".
 */
package com.garnolia.ad.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder {

    public static String encode(String input) {
        String s = null;
        try {
            s = URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                sb.append("%20");
            } else if (c == '*') {
                sb.append("%2A");
            } else if (c == '%' && i + 1 < s.length() && s.charAt(i + 1) == '7' && s.charAt(i + 2) == 'E') {
                sb.append('~');
                i = i + 2;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
