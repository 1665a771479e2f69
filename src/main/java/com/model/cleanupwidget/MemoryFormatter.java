/*
 * Static helpers that turn byte counts into short size labels for the widget text and the reported
 * stats. They keep no state.
 */
package com.model.cleanupwidget;

import java.text.DecimalFormat;

/**
 * 字节单位调整类
 */
public final class MemoryFormatter {
    /**
     * Picks the unit by range. KB and MB values are cut down by shifting, so 1536 bytes gives
     * 1.00KB. Exactly 1073741824 bytes is not above the GB limit, so it gives 1024MB.
     */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + "byte";
        }
        if (bytes < 1024 * 1024) {
            return new DecimalFormat("####.00").format((float) (bytes >> 10)) + "KB";
        }
        if (bytes > 1024 * 1024 * 1024) {
            return new DecimalFormat("####.00").format(((double) bytes) / 1024 / 1024 / 1024) + "GB";
        }
        return new DecimalFormat("####").format((float) (bytes >> 20)) + "MB";
    }

    //按50MB向下取整
    public static String formatRoundedTo50Mb(long bytes) {
        if (bytes < 1024L * 1024L) {
            return "1MB";
        } else {
            // Whole megabytes rounded down to a multiple of 50, e.g. 1234MB gives 1200MB and 30MB
            // gives 0MB.
            int value = (int) (bytes >> 20) / 50 * 50;
            DecimalFormat formatSize = new DecimalFormat("####");
            return formatSize.format(value) + "MB";
        }
    }

    public static String formatRoundedTo100Mb(long bytes) {
        if (bytes < 1024L * 1024L) {
            return "1MB";
        } else {
            int value = (int) (bytes >> 20) / 100 * 100;
            DecimalFormat formatSize = new DecimalFormat("####");
            return formatSize.format(value) + "MB";
        }
    }


}
