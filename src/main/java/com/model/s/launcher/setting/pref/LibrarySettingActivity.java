package com.model.s.launcher.setting.pref;

import android.os.Bundle;

import com.model.s10.launcher.R;

/**
 * App Library settings: whether swiping up opens the App Library or the app drawer
 * (LibraryStatePreference writes the swipe-up gesture).
 */
public class LibrarySettingActivity extends BaseSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_app_library);
    }
}
