/*
 * Starts SearchStyleActivity for a result from the settings activity.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSettingSearchBarStyleClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingSearchBarStyleClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(launcherSetting, SearchStyleActivity.class);
        // The result comes back to the settings activity's onActivityResult with request code
        // 1111, so that code must match there.
        launcherSetting.startActivityForResult(intent, 1111);
        return false;
    }
}
