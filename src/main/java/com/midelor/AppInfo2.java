/*
 * Holds one launchable app's display and launch data: title, label, icon, intent, component and
 * owning user. A static list, allItems, is shared across the process.
 */
package com.midelor;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import com.midelor.util.DensityUtils;

import java.util.ArrayList;

public final class AppInfo2 {

    public UserHandle user;
    public Intent intent;
    public String title;
    public ComponentName componentName;
    public Bitmap icon;
    public String label;
    public static final ArrayList<AppInfo2> allItems = new ArrayList<>();

    public AppInfo2(String title, Bitmap icon, String label, UserHandle user, Intent intent, ComponentName componentName) {
        this.title = title;
        this.icon = icon;
        this.label = label;
        this.user = user;
        this.intent = intent;
        this.componentName = componentName;
        // When no user is given and DensityUtils.isUserHandleSupported is set, the item is
        // attributed to the user running this process.
        if ((this.user == null) && (DensityUtils.isUserHandleSupported)) {
            this.user = android.os.Process.myUserHandle();
        }
    }
}
