package com.model.s.launcher.widget;

import android.content.pm.ActivityInfo;

import com.model.s.launcher.PendingAddItemInfo;

/**
 * An app shortcut being added from the edit panel: activityInfo is the activity that creates the
 * shortcut.
 */
public class PendingAddShortcutInfo extends PendingAddItemInfo {
    public ActivityInfo activityInfo;

    public PendingAddShortcutInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }
}
