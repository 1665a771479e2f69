/*
 * Turns a byte count into a short label in byte, KB, MB or GB units.
 */
package com.welrovan.sidebar.utils;

import java.text.DecimalFormat;

public final class FileSizeFormatter
{
    public static String formatFileSize(final long n) {
        String str = "";
        if (n < 1024L) {
            final StringBuilder sb = new StringBuilder();
            sb.append(n);
            sb.append("byte");
            str = sb.toString();
        }
        else if (n < 1048576L) {
            // The shift truncates before formatting, so 1536 bytes give 1, which prints as 1.0KB.
            str = new DecimalFormat("####.0").format((float)(n >> 10)) + "KB";
        }
        else if (n > 1073741824L) {
            str = new DecimalFormat("####.0").format(n / 1024.0 / 1024.0 / 1024.0) + "GB";
        }
        else {
            str = new DecimalFormat("####").format((float)(n >> 20)) + "MB";
        }
        return str;
    }
}
