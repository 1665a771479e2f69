package com.model.s.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;

import com.model.s.launcher.HideAppsShowActivity;
import com.model.s.launcher.locker.ChooseLockPattern;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * Security and privacy: the unlock pattern, whether hidden apps need it, fingerprint unlock, and
 * the hidden apps. The settings open it once the pattern is drawn (or first set).
 */
public class ABCCommonSecurityAndPrivacyPrefActivity extends BaseSettingActivity {

    public static void startPrefActivity(Context context) {
        Intent intent = new Intent(context, ABCCommonSecurityAndPrivacyPrefActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_common_security_and_privacy);
        Preference changePattern = findPreference("pref_common_change_unlock_pattern");
        if (changePattern != null) {
            changePattern.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // 1102 stores the pattern as the common unlock pattern.
                    ChooseLockPattern.startChooseLockActivity(ABCCommonSecurityAndPrivacyPrefActivity.this, 1102);
                    return true;
                }
            });
        }
        Preference hideApps = findPreference("pref_hide_apps");
        if (hideApps != null) {
            hideApps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Activity activity = ABCCommonSecurityAndPrivacyPrefActivity.this;
                    if (SettingData.getCommonLockHiddenApp(activity)
                            && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(activity))) {
                        UnlockPatternActivity.startUnlockActivity(activity, 1101, null, null);
                    } else {
                        HideAppsShowActivity.startActivity(activity, 1001);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1101 is the unlock pattern asked before the hidden apps.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            HideAppsShowActivity.startActivity(this, 1001);
        }
    }
}
