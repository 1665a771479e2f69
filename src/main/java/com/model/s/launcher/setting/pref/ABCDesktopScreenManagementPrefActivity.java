package com.model.s.launcher.setting.pref;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;

/**
 * Desktop screen management: locking the desktop, endless scrolling, the page indicator, and how
 * to add a desktop page (also shown from the edit mode's help button).
 */
public class ABCDesktopScreenManagementPrefActivity extends BaseSettingActivity {

    public static void helpHowAddDesktopDialog(Context context) {
        new MaterialDialog(context).setTitle(R.string.pref_desktop_how_to_add_desktop_title)
                .setMessage(R.string.pref_desktop_how_to_add_desktop_content)
                .setPositiveButton(R.string.confirm, null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_desktop_screen_management);
        Preference howToAdd = findPreference("pref_desktop_how_to_add_desktop");
        if (howToAdd != null) {
            howToAdd.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    helpHowAddDesktopDialog(ABCDesktopScreenManagementPrefActivity.this);
                    return true;
                }
            });
        }
    }
}
