package com.model.s.launcher.setting.pref;

import android.os.Bundle;
import android.preference.Preference;

import com.model.s10.launcher.R;

/**
 * Display: night mode, whether it covers the drawer, and the colours that follow the wallpaper.
 * The settings start it for a result and rebuild themselves when it closes, so a new mode shows
 * there at once; this screen rebuilds itself on a mode change for the same reason (the switch
 * stores the value before the rebuild, which the platform runs after this call returns).
 */
public class DisplayPreActivity extends BaseSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_display);
        Preference nightMode = findPreference("pref_night_mode_enable");
        if (nightMode != null) {
            nightMode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    setResult(RESULT_OK);
                    recreate();
                    return true;
                }
            });
        }
    }
}
