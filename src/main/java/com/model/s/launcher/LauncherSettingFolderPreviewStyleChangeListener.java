package com.model.s.launcher;

import android.preference.Preference;

/**
 * Preview style "6" draws no background, so the background choice is closed while it is chosen.
 */
final class LauncherSettingFolderPreviewStyleChangeListener implements Preference.OnPreferenceChangeListener {

    final LauncherSetting launcherSetting;

    LauncherSettingFolderPreviewStyleChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        if (launcherSetting.pref_key_folder_preview_background != null) {
            launcherSetting.pref_key_folder_preview_background.setEnabled(!"6".equals(newValue));
        }
        return true;
    }
}
