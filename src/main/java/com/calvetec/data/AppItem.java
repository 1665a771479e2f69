package com.calvetec.data;

import android.graphics.drawable.Drawable;

/**
 * One app in the boost, cooler and deep-saver lists.
 */
public final class AppItem {
    public String label;
    public Drawable icon;
    public String packageName;
    /** CPU usage in percent; the cooler sorts its process list by it. */
    public int usage;
}
