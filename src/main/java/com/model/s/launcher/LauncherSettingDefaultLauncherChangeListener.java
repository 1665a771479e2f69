package com.model.s.launcher;

import android.os.Build;
import android.preference.Preference;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;

/**
 * The default launcher switch never takes the value itself: it asks, then sends the user to the
 * system's home app choice; when the dialog closes the switch and its summary are set from the
 * home app actually chosen.
 */
final class LauncherSettingDefaultLauncherChangeListener implements Preference.OnPreferenceChangeListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDefaultLauncherChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        int message;
        // The steps of the system's choice differ by brand, as in the new apps notice.
        if (Build.BRAND.equals("Xiaomi")) {
            message = R.string.pref_set_default_launcher_dialog_on_xiaomi_msg;
        } else if (Build.BRAND.equals("Meizu")) {
            message = R.string.pref_set_default_launcher_dialog_on_meizu_msg;
        } else if (Build.BRAND.equals("HONOR")) {
            message = R.string.pref_set_default_launcher_dialog_on_honor_msg;
        } else {
            message = R.string.pref_set_default_launcher_dialog_on_msg;
        }
        MaterialDialog dialog = new MaterialDialog(launcherSetting);
        dialog.setTitle(R.string.pref_set_default_launcher_title).setMessage(message)
                .setPositiveButton(R.string.pref_set_default_launcher_title,
                        new LauncherSettingDefaultLauncherConfirmListener(launcherSetting, launcherSetting, dialog))
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new LauncherSettingDefaultLauncherDismissListener(launcherSetting))
                .show();
        return false;
    }
}
