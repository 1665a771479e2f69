/*
 * Validates a new launcher model choice, switches to it through SettingData and sets the
 * mRestartLauncher flag.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingLauncherModelChangeListener implements Preference.OnPreferenceChangeListener {

    final LauncherSetting launcherSetting;

    LauncherSettingLauncherModelChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean bValid = false;
        // Only the three listed model values are accepted. Anything else, including null, returns
        // false, so the framework keeps the old selection and nothing else changes.
        if (TextUtils.equals((CharSequence) newValue, "launcher_model_normal")
                || TextUtils.equals((CharSequence) newValue, "launcher_model_s10")
                || TextUtils.equals((CharSequence) newValue, "launcher_model_ios")) {
            bValid = true;
        }

        if (bValid) {
            LauncherSetting.mRestartLauncher = true;
            SettingData.switchLauncherModel(launcherSetting, (String) newValue);
        }
        return bValid;
    }
}
