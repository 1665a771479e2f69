package com.model.s.launcher.setting.pref;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * The base of the launcher's settings screens. It reads night mode and the launcher style
 * ("launcher_model_normal", "launcher_model_ios" or "launcher_model_s10") once, before the screen
 * is built, for the subclasses to colour their lists and bars by, and gives the screen the dark
 * settings theme in night mode.
 */
public class BaseSettingActivity extends PreferenceActivity {
    public boolean isNightMode;
    public String mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNightMode = SettingData.getNightModeEnable(this);
        mModel = SettingData.getLauncherModel(this);
        if (isNightMode) {
            setTheme(R.style.SettingThemeDark);
        }
        super.onCreate(savedInstanceState);
    }
}
