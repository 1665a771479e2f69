package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

/**
 * Background "6" is the user's own picture: the gallery is opened, and onActivityResult crops the
 * picked image to the folder ring (request 1, then 2) and saves it.
 */
final class LauncherSettingFolderPreviewBackgroundChangeListener implements Preference.OnPreferenceChangeListener {

    final LauncherSetting launcherSetting;

    LauncherSettingFolderPreviewBackgroundChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        // A change made before this one is no longer waiting to be shown.
        LauncherSetting.clearFolderPBCustomChange(launcherSetting);
        if ("6".equals(newValue)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // 1 is the settings' TAKE_PICTURE_FIRST request.
            Utilities.startActivityForResultSafely(launcherSetting, intent, 1);
        }
        return true;
    }
}
