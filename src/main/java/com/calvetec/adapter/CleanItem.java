/*
 * One row of the junk-clean list. It holds a title, summary, path, count, byte size and checked
 * flag, and can also link to an ApkInfo, an AppEntry or an OtherCacheEntry. Callers fill it
 * through setters after construction, and the getters return the stored values. Two getters derive
 * their result instead: getFormattedSize builds text from the size, and getType builds it from the
 * title.
 */
package com.calvetec.adapter;

import java.text.DecimalFormat;

public final class CleanItem {
    public CleanItem() {

    }

    /**
     * This constructor is the only place the OtherCacheEntry is set. The no-argument form leaves
     * it null, and no setter replaces it.
     */
    public CleanItem(OtherCacheEntry fileEntry) {
        scanTask = fileEntry;
    }
    private OtherCacheEntry scanTask;

    private AppEntry cacheInfo;

    /**
     * Returns the entry stored by setAppEntry, which is null until that setter is called.
     */
    public final AppEntry getAppEntry() {
        return cacheInfo;
    }

    public final void setCount(int coun) {
        count = coun;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setApkInfo(ApkInfo apkInfo) {
        appInfo = apkInfo;
    }

    public final void setAppEntry(AppEntry entry) {
        cacheInfo = entry;
    }

    private String title;

    /**
     * The title stored here is what both getTitle and getType read.
     */
    public final void setName(String title) {
        this.title = title;
    }

    private ApkInfo appInfo;

    private boolean checked;

    private int count;

    private long size;

    private String summary;

    private String path;

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final String getTitle() {

        return title;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {

        return summary;
    }

    public final void setPath(String string) {
        path = string;
    }

    public final String getPath() {

        return path;
    }

    public final int getCount() {

        return count;
    }

    public final ApkInfo getApkInfo() {

        return appInfo;
    }

    /**
     * Uses the same unit rules as ApkInfo, e.g. 2048 gives "2.00KB" and 500 gives "500B".
     */
    public final String getFormattedSize() {
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (size / 1024 <= 0)
            return size + "B";
        else if (size / (1024 * 1024) <= 0) {
            return decimalFormat.format(size / 1024.0) + "KB";
        } else {
            return decimalFormat.format(size / 1024.0 / 1024.0) + "MB";
        }
    }

    public final long getSize() {
        return size;
    }

    /** The file's extension, upper case, from its name (big files); null where the name has none. */
    public final String getType() {
        // lastIndexOf finds the final dot, so "a.tar.gz" gives "GZ". A name that ends in a dot
        // gives an empty string, not null.
        int dot = title == null ? -1 : title.lastIndexOf('.');
        return dot < 0 ? null : title.substring(dot + 1).toUpperCase();
    }

    public final OtherCacheEntry getOtherCacheEntry() {
        return scanTask;
    }

    public final boolean isChecked() {
        return checked;
    }

}
