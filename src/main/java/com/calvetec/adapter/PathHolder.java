package com.calvetec.adapter;

/**
 * A folder the junk cleaner scans besides primary storage when there is no secondary storage; none by default.
 */
public final class PathHolder {
    public static String customPath;

    private PathHolder() {
    }
}
