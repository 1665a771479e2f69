/*
 * Stores and reads the control center's settings as static accessors over two SharedPreferences
 * stores: a private file named by PREF_CONTROL_CENTER_PREFERNCE, and the app's default
 * preferences, which hold the vibration, night mode, fullscreen hiding, touch-to-open and eye
 * protection keys. Each setter writes one key with commit(), so the write has finished before it
 * returns, and the boolean result of the commit is ignored. Getters return a fixed default while a
 * key is absent. The only state held in memory is defaultControls, which is built on the first
 * read of the selected controls. setNightModeEnabled also raises the need-to-enable flag in the
 * private file.
 */
package Utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public final class ControlCenterPrefs {
    /**
     * Name of the private preferences file used by most accessors below, not a key inside it.
     */
    private static final String PREF_CONTROL_CENTER_PREFERNCE = "pref_control_center_prefernce";
    private static final String PREF_NOT_DISTURB_IOS = "pref_not_disturb_ios";
    private static final String PREF_SYSTEM_VOLUME_IOS = "pref_system_volume_ios";
    private static final String PREF_CONTROLS_SELECTED = "pref_controls_selected";
    private static final String PREF_ENABLE_VIBRATION = "pref_enable_vibration";
    private static final String PREF_IS_SHOW_SETTING_TEXT = "pref_is_show_setting_text";
    private static final String PREF_NEED_TO_ENABLE_NIGHT_MODE = "pref_need_to_enable_night_mode";
    private static final String PREF_NIGHT_MODE_ENABLE = "pref_night_mode_enable";
    private static final String PREF_ENABLE_HIDE_IN_FULLSCREEN = "pref_enable_hide_in_fullscreen";
    private static final String PREF_ENABLE_TOUCH_TO_OPEN = "pref_enable_touch_to_open";
    private static final String PREF_CONTROL_CENTER_BUTTON_COLOR = "pref_control_center_button_color";
    private static final String PREF_CONTROL_CENTER_BUTTON_Y_PROGRESS = "pref_control_center_button_y_progress";
    private static final String PREF_CONTROL_CENTER_BUTTON_WIDTH_PROGRESS = "pref_control_center_button_width_progress";
    private static final String PREF_CONTROL_CENTER_BUTTON_LENGTH_PROGRESS = "pref_control_center_button_length_progress";
    private static final String PREF_CONTROL_CENTER_BUTTON_IS_LEFT = "pref_control_center_button_is_left";
    private static final String PREF_EYE_PROTECTION = "pref_eye_protection";
    /**
     * Fallback returned by getButtonColor until setButtonColor has stored a value.
     */
    private static final int DEFAULT_BUTTON_COLOR = -12409355;

    /**
     * Public and mutable, so any caller may overwrite it. It stays empty until getSelectedControls
     * fills it, and a non-empty value is reused as it is, so the package name of the first Context
     * it was built from stays in it for the life of the process.
     */
    public static String defaultControls = "";

    public static void setNotDisturb(Context context, boolean value) {
        // Mode 0 is Context.MODE_PRIVATE, and every access to this file uses the same mode.
        context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).edit().putBoolean(PREF_NOT_DISTURB_IOS, value).commit();
    }

    public static boolean isNotDisturb(Context context) {
        return context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).getBoolean(PREF_NOT_DISTURB_IOS, false);
    }

    public static void setSystemVolume(Context context, int value) {
        context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).edit().putInt(PREF_SYSTEM_VOLUME_IOS, value).commit();
    }

    public static int getSystemVolume(Context context) {
        // Returns 0 until setSystemVolume has stored a value.
        return context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).getInt(PREF_SYSTEM_VOLUME_IOS, 0);
    }

    public static void setSelectedControls(Context context, String value) {
        // Stores the whole list as one string, and getSelectedControls returns it unchanged, so
        // writers must keep the format that readers parse.
        context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).edit().putString(PREF_CONTROLS_SELECTED, value).commit();
    }

    public static String getSelectedControls(Context context) {
        // The string is assembled only while defaultControls is empty, so later calls reuse it.
        if (TextUtils.isEmpty(defaultControls)) {
            // Holds four entries, each written as ComponentInfo{package/name} followed by a
            // semicolon, so the list also ends with a semicolon. For package p the first entry is
            // ComponentInfo{p/controlCenterFlashLight};.
            defaultControls = "ComponentInfo{" + context.getPackageName() + "/controlCenterFlashLight};"
                    + "ComponentInfo{" + context.getPackageName() + "/controlCenterClock};"
                    + "ComponentInfo{" + context.getPackageName() + "/controlCenterCalculator};"
                    + "ComponentInfo{" + context.getPackageName() + "/controlCenterCamera};";
        }
        // The default applies only when the key was never stored, so a stored empty string is
        // returned as it is.
        return context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).getString(PREF_CONTROLS_SELECTED, defaultControls);
    }


    public static boolean isVibrationEnabled(Context context) {
        // Read from the default preferences rather than the private file, and true when unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_ENABLE_VIBRATION, true);
    }

    public static boolean isShowSettingText(Context context) {
        return context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).getBoolean(PREF_IS_SHOW_SETTING_TEXT, true);
    }

    public static void setShowSettingText(Context context, Boolean value) {
        // A null Boolean throws a NullPointerException when it is unboxed for putBoolean, and the
        // same holds for setNeedToEnableNightMode.
        context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).edit().putBoolean(PREF_IS_SHOW_SETTING_TEXT, value).commit();
    }

    public static boolean isNeedToEnableNightMode(Context context) {
        // False until set. setNightModeEnabled sets it to true, and only setNeedToEnableNightMode
        // can set it back.
        return context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).getBoolean(PREF_NEED_TO_ENABLE_NIGHT_MODE, false);
    }

    public static void setNeedToEnableNightMode(Context context, Boolean value) {
        context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).edit().putBoolean(PREF_NEED_TO_ENABLE_NIGHT_MODE, value).commit();
    }

    public static boolean isNightModeEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_NIGHT_MODE_ENABLE, false);
    }

    public static void setNightModeEnabled(Context context, boolean value) {
        // Raised to true whatever value is passed, false included. It is written to the private
        // file before the default-preferences write, as two separate commits.
        setNeedToEnableNightMode(context, true);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_NIGHT_MODE_ENABLE, value).commit();
    }

    public static boolean isHideInFullscreenEnabled(Context context) {
        // This key and the touch-to-open key both default to true when unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_ENABLE_HIDE_IN_FULLSCREEN, true);
    }

    public static boolean isTouchToOpenEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_ENABLE_TOUCH_TO_OPEN, true);
    }

    public static void setButtonColor(Context context, int value) {
        context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).edit().putInt(PREF_CONTROL_CENTER_BUTTON_COLOR, value).commit();
    }

    public static int getButtonColor(Context context) {
        return context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).getInt(PREF_CONTROL_CENTER_BUTTON_COLOR, DEFAULT_BUTTON_COLOR);
    }

    public static void setButtonYProgress(Context context, int value) {
        context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).edit().putInt(PREF_CONTROL_CENTER_BUTTON_Y_PROGRESS, value).commit();
    }

    public static int getButtonYProgress(Context context) {
        // Y progress defaults to 50, unlike width and length progress, which default to 0.
        return context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).getInt(PREF_CONTROL_CENTER_BUTTON_Y_PROGRESS, 50);
    }

    public static void setButtonWidthProgress(Context context, int value) {
        context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).edit().putInt(PREF_CONTROL_CENTER_BUTTON_WIDTH_PROGRESS, value).commit();
    }

    public static int getButtonWidthProgress(Context context) {
        return context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).getInt(PREF_CONTROL_CENTER_BUTTON_WIDTH_PROGRESS, 0);
    }

    public static void setButtonLengthProgress(Context context, int value) {
        context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).edit().putInt(PREF_CONTROL_CENTER_BUTTON_LENGTH_PROGRESS, value).commit();
    }

    public static int getButtonLengthProgress(Context context) {
        return context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).getInt(PREF_CONTROL_CENTER_BUTTON_LENGTH_PROGRESS, 0);
    }

    public static void setButtonLeft(Context context, boolean value) {
        context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).edit().putBoolean(PREF_CONTROL_CENTER_BUTTON_IS_LEFT, value).commit();
    }

    public static boolean isButtonLeft(Context context) {
        return context.getSharedPreferences(PREF_CONTROL_CENTER_PREFERNCE, 0).getBoolean(PREF_CONTROL_CENTER_BUTTON_IS_LEFT, false);
    }

    public static boolean isEyeProtection(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_EYE_PROTECTION, false);
    }

    public static void setEyeProtection(Context context, boolean value) {
        // Unlike setNightModeEnabled, this setter changes no other key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_EYE_PROTECTION, value).commit();
    }
}
