package com.model.s.launcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * The base of the launcher's AppCompat screens: in night mode the screen takes the dark AppCompat
 * theme (the light one is the app's theme).
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (SettingData.getNightModeEnable(this)) {
            setTheme(R.style.Theme_AppCompat_NoActionBar);
        }
        super.onCreate(savedInstanceState);
    }
}
