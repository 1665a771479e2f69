/*
 * Time helpers that return the current epoch milliseconds and format a timestamp with a pattern in
 * the default locale and time zone.
 */
package com.weather.widget.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {
    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    public static String formatTime(String format, long timeInMillis) {
        return new SimpleDateFormat(format).format(new Date(timeInMillis));
    }
}
