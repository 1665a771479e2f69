/*
 * Applies a color chosen in the color button's picker: a new value is saved as both the folder
 * background and the folder preview background color, the open folder is closed and the process
 * ends; an unchanged value leaves everything as is.
 */
package com.model.s.launcher;

import android.os.Process;
import android.preference.Preference;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.setting.data.SettingData;

final class FolderColorButtonColorChangeListener implements Preference.OnPreferenceChangeListener {
    final FolderColorButtonClickListener owner;

    FolderColorButtonColorChangeListener(FolderColorButtonClickListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int oldValue = SettingData.getFolderBackgroundColor(this.owner.folder.mLauncher);
        // The picker's value must be an Integer; another type throws ClassCastException here, and
        // null throws NullPointerException at the comparison.
        Integer newColor = (Integer) newValue;
        if (oldValue != newColor.intValue()) {
            SettingData.setFolderBackgroundColor(this.owner.folder.mLauncher, newColor);
            SettingData.setFolderPreviewBackgroundColor(this.owner.folder.mLauncher, newColor);
            this.owner.folder.mLauncher.closeFolder();
            AnalyticsTracker.onKillProcess(this.owner.folder.mLauncher);
            // Kill the process so the launcher restarts with the new color.
            Process.killProcess(Process.myPid());
        }
        // Returns true in both branches, so the change is always accepted.
        return true;
    }
}
