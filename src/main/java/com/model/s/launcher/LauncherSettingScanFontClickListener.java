package com.model.s.launcher;

import android.preference.Preference;
import android.widget.Toast;

import com.model.s.launcher.data.UserFonts;
import com.model.s.launcher.util.FileUtil;
import com.model.s10.launcher.R;

import java.io.File;

/**
 * Looks for font files in the launcher's folder on the storage and adds them to the user fonts the
 * font list offers; a toast tells how many were found.
 */
final class LauncherSettingScanFontClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingScanFontClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        int found = UserFonts.GetInstance().scanFonts(launcherSetting, new File(FileUtil.getBasePath()));
        Toast.makeText(launcherSetting, launcherSetting.getResources().getQuantityString(
                R.plurals.pref_theme_scan_font_result, found, found), Toast.LENGTH_SHORT).show();
        return false;
    }
}
