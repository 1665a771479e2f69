package com.calvetec.adapter;

/**
 * A cache folder or file of another app, found through the app cache path database: its label, the app's package,
 * its path under primary storage and its size in bytes.
 */
public final class OtherCacheEntry {
    private final String label;
    private final String packageName;
    private final String path;
    private final long size;

    public OtherCacheEntry(String label, String packageName, String path, long size) {
        this.label = label;
        this.packageName = packageName;
        this.path = path;
        this.size = size;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
