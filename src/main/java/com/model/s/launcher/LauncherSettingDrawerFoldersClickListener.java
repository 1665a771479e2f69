package com.model.s.launcher;

import android.content.ComponentName;
import android.preference.Preference;

import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * Picks the apps of a new drawer folder; the result comes back as request 34, which the settings
 * pass on to the drawer as ACTION_DRAWER_ADD_FOLDER_EVENT.
 */
final class LauncherSettingDrawerFoldersClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDrawerFoldersClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        ABCChoseAppsActivity.startActivityForComponentNameResult(launcherSetting, new ArrayList<ComponentName>(),
                launcherSetting.getString(R.string.select_drawer_folder_apps_title), 34);
        return false;
    }
}
