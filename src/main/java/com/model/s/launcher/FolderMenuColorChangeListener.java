/*
 * Applies a color chosen in the folder menu's picker: a changed value is saved as the folder
 * background and preview background colors, the folder is closed and the process ends; an
 * unchanged value leaves things untouched.
 */
package com.model.s.launcher;

import android.os.Process;
import android.preference.Preference;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.setting.data.SettingData;

final class FolderMenuColorChangeListener implements Preference.OnPreferenceChangeListener {
    final FolderMenuDropDownListener owner;

    FolderMenuColorChangeListener(FolderMenuDropDownListener dropDownListener) {
        this.owner = dropDownListener;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int oldValue = SettingData.getFolderBackgroundColor(this.owner.folder.mLauncher);
        // A value that is not an Integer throws ClassCastException here.
        Integer newColor = (Integer) newValue;
        if (oldValue != newColor.intValue()) {
            SettingData.setFolderBackgroundColor(this.owner.folder.mLauncher, newColor);
            SettingData.setFolderPreviewBackgroundColor(this.owner.folder.mLauncher, newColor);
            this.owner.folder.mLauncher.closeFolder();
            AnalyticsTracker.onKillProcess(this.owner.folder.mLauncher);
            // Kill the process so the launcher restarts with the new color.
            Process.killProcess(Process.myPid());
        }
        // Returns true either way, so the change is always accepted.
        return true;
    }
}
