package com.calvetec.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.calvetec.battery.R;
import com.calvetec.data.ModeProfile;
import com.calvetec.data.ModeSettings;
import com.calvetec.prefs.ModeStore;

/**
 * The four battery modes and how a mode is put into effect: brightness, screen timeout, Wi-Fi, mobile data,
 * Bluetooth, auto-sync and vibrate are written to the system. The custom mode's settings are kept in battery_pref.
 */
public final class SettingsWriter {
    public static final int NORMAL_MODE_ID = -1001;
    public static final int SAVING_MODE_ID = -1002;
    public static final int SLEEP_MODE_ID = -1003;
    public static final int CUSTOM_MODE_ID = -1004;

    private SettingsWriter() {
    }

    /** Writes the mode's settings to the system. */
    public static void applyMode(Activity activity, ModeSettings settings) {
        ContentResolver resolver = activity.getContentResolver();
        ModeSettings.CoolMode coolMode = settings.getCoolMode();
        if (coolMode == ModeSettings.CoolMode.AUTO) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, coolMode.getBrightness());
        }
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, settings.getTimeOption().getTimeout());
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(settings.isFirstOptionOn());
        }
        // Only system apps may switch mobile data and, from Android 12 on, Bluetooth: elsewhere these two are refused.
        try {
            Settings.Global.putInt(resolver, "mobile_data", settings.isSecondOptionOn() ? 1 : 0);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null) {
            try {
                if (settings.isThirdOptionOn()) {
                    bluetooth.enable();
                } else {
                    bluetooth.disable();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        ContentResolver.setMasterSyncAutomatically(settings.isFourthOptionOn());
        Settings.System.putInt(resolver, Settings.System.VIBRATE_WHEN_RINGING, settings.isFifthOptionOn() ? 1 : 0);
    }

    /** Stores the custom mode's settings; from then on getCustomMode reads them back. */
    public static void save(ModeSettings settings, SharedPreferences.Editor editor) {
        ModeStore.saveBrightness(editor, settings.getCoolMode());
        ModeStore.saveTimeout(editor, settings.getTimeOption());
        ModeStore.saveWifiOn(editor, settings.isFirstOptionOn());
        editor.putBoolean("is_mobile_data_on", settings.isSecondOptionOn()).commit();
        ModeStore.saveBluetoothOn(editor, settings.isThirdOptionOn());
        ModeStore.saveSyncOn(editor, settings.isFourthOptionOn());
        ModeStore.saveVibrate(editor, settings.isFifthOptionOn());
        editor.putBoolean("is_first_enter_mode", false).commit();
    }

    public static ModeProfile getNormalMode(Context ctx) {
        ModeSettings settings = new ModeSettings(ModeSettings.CoolMode.P50, ModeSettings.TimeOption.M1,
                true, true, false, true, true);
        return new ModeProfile(NORMAL_MODE_ID, ctx.getString(R.string.battery_mode_normal),
                ctx.getString(R.string.battery_mode_normal_summary), R.drawable.battery_mode_normal, settings);
    }

    public static ModeProfile getSavingMode(Context ctx) {
        ModeSettings settings = new ModeSettings(ModeSettings.CoolMode.P30, ModeSettings.TimeOption.S30,
                false, true, false, false, false);
        return new ModeProfile(SAVING_MODE_ID, ctx.getString(R.string.battery_mode_saving),
                ctx.getString(R.string.battery_mode_saving_summary), R.drawable.battery_mode_saving, settings);
    }

    public static ModeProfile getSleepMode(Context ctx) {
        ModeSettings settings = new ModeSettings(ModeSettings.CoolMode.P10, ModeSettings.TimeOption.S15,
                false, false, false, false, false);
        return new ModeProfile(SLEEP_MODE_ID, ctx.getString(R.string.battery_mode_sleep),
                ctx.getString(R.string.battery_mode_sleep_summary), R.drawable.battery_mode_sleep, settings);
    }

    /** The custom mode: its defaults until it is first saved (first is true), then what was saved. */
    public static ModeProfile getCustomMode(Context ctx, boolean first) {
        SharedPreferences prefs = ctx.getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
        ModeSettings settings;
        if (first) {
            settings = new ModeSettings(ModeSettings.CoolMode.AUTO, ModeSettings.TimeOption.M2,
                    true, true, false, true, true);
        } else {
            ModeSettings.CoolMode coolMode = ModeSettings.CoolMode.AUTO;
            for (ModeSettings.CoolMode mode : ModeSettings.CoolMode.values()) {
                if (mode.getBrightness() == prefs.getInt("screen_brightness", -1)) {
                    coolMode = mode;
                }
            }
            ModeSettings.TimeOption timeOption = ModeSettings.TimeOption.M2;
            for (ModeSettings.TimeOption option : ModeSettings.TimeOption.values()) {
                if (option.getTimeout() == prefs.getLong("screen_timeout", 0L)) {
                    timeOption = option;
                }
            }
            settings = new ModeSettings(coolMode, timeOption, prefs.getBoolean("is_wifi_on", true),
                    prefs.getBoolean("is_mobile_data_on", true), prefs.getBoolean("is_bluetooth_on", false),
                    prefs.getBoolean("is_sync_on", true), prefs.getBoolean("is_vibrate", true));
        }
        String name = prefs.getString("custom_mode_name", ctx.getString(R.string.battery_mode_custom));
        return new ModeProfile(CUSTOM_MODE_ID, name, ctx.getString(R.string.battery_mode_custom_summary),
                R.drawable.battery_mode_custom, settings);
    }
}
