package com.model.s.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.model.s.launcher.setting.data.SettingData;

/**
 * The base of the launcher's list screens with an action bar (pickers and choosers). It reads
 * night mode and the launcher style ("launcher_model_normal", "launcher_model_ios" or
 * "launcher_model_s10") before the screen is built, for the subclasses to colour their views by,
 * and gives the screen the dark theme in night mode and the light one otherwise.
 */
public class BaseThemeActivity extends Activity {
    public boolean isNightMode;
    public String launcherModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNightMode = SettingData.getNightModeEnable(this);
        launcherModel = SettingData.getLauncherModel(this);
        setTheme(isNightMode ? android.R.style.Theme_Material : android.R.style.Theme_Material_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
    }
}
