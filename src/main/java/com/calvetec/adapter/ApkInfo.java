/*
 * Value holder for one APK file on storage: its name, label, package name, file path, byte size,
 * install flag and icon, all set once in the constructor and afterwards only read through getters.
 * getFormattedSize turns the byte count into short text with a B, KB or MB suffix.
 */
package com.calvetec.adapter;

import android.graphics.drawable.Drawable;

import java.text.DecimalFormat;

public final class ApkInfo {
    private String nName;

    private String mPackageName;

    private String mApkFilePath;

    private long mSize;

    private boolean mIsInstall;

    private Drawable mIcon;

    private String nAppName;

    /**
     * appName is what getAppName returns and appNamed is what getLabel returns; the two are stored
     * separately and neither is derived from the other.
     */
    public ApkInfo(String appName, String packageName, String filePath, long size,
                   boolean isInstall, Drawable drawable, String appNamed) {
        nName = appName;
        mPackageName = packageName;
        mApkFilePath = filePath;
        mSize = size;
        mIsInstall = isInstall;
        mIcon = drawable;
        nAppName = appNamed;
    }

    @Override
    public final String toString() {
        // nAppName, the value getLabel returns, is not part of this text.
        return "ApkMessage [nName=" + nName + ", mPackageName=" + mPackageName + ", mSize=" + mSize
                + ", mApkFilePath=" + mApkFilePath + ", mIsInstall=" + mIsInstall + ", mIcon="
                + mIcon + "]";
    }

    public final String getAppName() {
        return nName;
    }

    /**
     * Integer division picks the unit, e.g. 900 gives "900B", 1536 gives "1.50KB" and 3145728
     * gives "3.00MB". Zero and negative sizes also take the first branch and print as raw bytes.
     */
    public final String getFormattedSize() {
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (mSize / 1024 <= 0)
            return mSize + "B";
        else if (mSize / (1024 * 1024) <= 0) {
            return decimalFormat.format(mSize / 1024.0) + "KB";
        } else {
            return decimalFormat.format(mSize / 1024.0 / 1024.0) + "MB";
        }
    }

    public final String getPackageName() {
        return mPackageName;
    }

    public final String getApkPath() {
        return mApkFilePath;
    }

    public final boolean isInstalled() {
        return mIsInstall;
    }

    public final Drawable getIcon() {
        return mIcon;
    }

    public final String getLabel() {
        return nAppName;
    }

    public final long getSize() {

        return mSize;
    }

}
