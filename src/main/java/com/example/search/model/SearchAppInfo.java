/*
 * One app result: its icon and label are displayed, its intent launches on tap, and its path feeds
 * the uninstall and app-info actions.
 */
package com.example.search.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class SearchAppInfo {
    public static final String TAG = "com.example.search.model.e";
    public Object data;
    public Intent intent;
    public Drawable icon;
    public String label;
    public String path;
    public long lastOpened = -1;

    @Override
    public String toString() {
        return super.toString();
    }
}
