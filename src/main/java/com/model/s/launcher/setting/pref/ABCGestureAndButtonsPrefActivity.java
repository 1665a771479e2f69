package com.model.s.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

/**
 * Gestures and buttons on their own screen (the launcher opens it from a double tap while that
 * gesture is off): each gesture picks its action in the app chooser, and all but the swipes are
 * Prime features.
 */
public class ABCGestureAndButtonsPrefActivity extends BaseSettingActivity {

    static final String[] KEYS = {"pref_guesture_swipe_down", "pref_guesture_swipe_up", "pref_guesture_pinch_in",
            "pref_guesture_pinch_out", "pref_guesture_desktop_double_tap", "pref_guesture_two_fingers_up",
            "pref_guesture_two_fingers_down", "pref_guesture_two_fingers_rotate_ccw",
            "pref_guesture_two_fingers_rotate_cw"};

    public static void startPrefActivity(Context context) {
        Intent intent = new Intent(context, ABCGestureAndButtonsPrefActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_gesture_and_buttons);
        boolean prime = AppUtil.isPrimeUser(this);
        for (int i = 0; i < KEYS.length; i++) {
            Preference preference = findPreference(KEYS[i]);
            if (preference == null) {
                continue;
            }
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    LauncherSetting.showAppChooserAcivity(ABCGestureAndButtonsPrefActivity.this, preference);
                    return false;
                }
            });
            // The swipes (the first two) are free; the others need Prime.
            if (i >= 2) {
                if (prime) {
                    LauncherSetting.setupPrimePreferenceLayout(preference);
                } else {
                    LauncherSetting.setupPrimePreferenceClick(this, preference);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String[] actionNames = getResources().getStringArray(R.array.pref_guesture_action_entries);
        int[] actions = {SettingData.getGuestureSwipeDown(this), SettingData.getGuestureSwipeUp(this),
                SettingData.getGuesturePinchIn(this), SettingData.getGuesturePinchOut(this),
                SettingData.getGuestureDesktopDoubleTap(this), SettingData.getGuestureTwoFingersUp(this),
                SettingData.getGuestureTwoFingersDown(this), SettingData.getGuestureTwoFingersRotateCCW(this),
                SettingData.getGuestureTwoFingersRotateCW(this)};
        for (int i = 0; i < KEYS.length; i++) {
            Preference preference = findPreference(KEYS[i]);
            if (preference != null) {
                LauncherSetting.setGuestureSummary(this, actions[i], KEYS[i] + "_string", preference, actionNames);
            }
        }
    }
}
