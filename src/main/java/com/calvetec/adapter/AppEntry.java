/*
 * Mutable record of one installed app's storage use: package name, label, icon, and cache, data
 * and code sizes in bytes, plus a selection flag and a modification date. Each size starts at -1,
 * so a size that was never set stands apart from a measured zero. The public six-argument
 * constructor chains through two private ones, and each of those adds one size.
 */
package com.calvetec.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.Date;

public final class AppEntry {
    public String packageName;

    public String appName;

    /**
     * -1 means the size was not set. Of the four sizes, externalSize is the only one that no
     * constructor assigns.
     */
    public long cacheSize = -1;
    
    public long dataSize = -1;

    public long codeSize = -1;

    public long externalSize = -1;

    public Drawable icon;

    public ResolveInfo resolveInfo;

    public ApplicationInfo appInfo;

    public int index;

    private boolean selected;

    public Date lastModified;

    /**
     * Leaves every size at -1 and every reference field null.
     */
    public AppEntry() {

    }
    /**
     * Base of the constructor chain. Only cacheSize is set here, so dataSize and codeSize stay at
     * -1 until the longer constructors assign them.
     */
    private AppEntry(String packageName, String appName, Drawable icon, long cacheSize) {
        this.cacheSize = cacheSize;
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }
    private AppEntry(String packageName, String appName, Drawable icon, long cacheSize, long dataSize) {
        this(packageName, appName, icon, cacheSize);
        this.dataSize = dataSize;
    }

    public AppEntry(String packageName, String appName, Drawable icon, long cacheSize, long dataSize, long codeSize) {
        this(packageName, appName, icon, cacheSize, dataSize);
        this.codeSize = codeSize;
    }
    
    /**
     * time is in milliseconds since the epoch, as java.util.Date expects.
     */
    public final void setLastModified(long time) {
        lastModified = new Date(time);
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("mPackageName:");
        buffer.append(packageName);
        buffer.append("\n");

        buffer.append("mApplicationName:");
        buffer.append(appName);
        buffer.append("\n");

        buffer.append("mCacheSize:");
        buffer.append(cacheSize);
        buffer.append("||");
        // Each size is shown twice: as raw bytes and as megabytes in a double, e.g. 3145728 gives
        // 3.0.
        buffer.append(cacheSize*1.0/1024/1024);
        buffer.append("\n");
        
        buffer.append("mDataSize:");
        buffer.append(dataSize);
        buffer.append("||");
        buffer.append(dataSize*1.0/1024/1024);
        buffer.append("\n");
        
        buffer.append("mCodeSize:");
        buffer.append(codeSize);
        buffer.append("||");
        buffer.append(codeSize*1.0/1024/1024);
        buffer.append("\n");
             
        buffer.append("all:");
        // The total uses long division, so it is cut down to whole megabytes: 1.5 MB plus 1 MB
        // prints 2. Any size still at -1 is added as it is.
        buffer.append((cacheSize + dataSize +codeSize) /1024/1024);

        return buffer.toString();
    }
}
