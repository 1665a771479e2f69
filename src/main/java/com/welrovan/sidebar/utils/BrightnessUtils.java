package com.welrovan.sidebar.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;

public final class BrightnessUtils {
    public static boolean isRingerOn(Context context) {
        // Vibrate-only mode also counts as ringer on, since only silent mode returns false.
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_SILENT;
    }

    /**
     * Short 50 ms vibration; any failure is printed and ignored.
     */
    public static void vibrate2(Context context) {
        try {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns false when the setting cannot be read.
     */
    public static boolean isAutoBrightness(Context mContext) {
        boolean autoBrightness = false;
        try {
            autoBrightness = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return autoBrightness;
    }

    /**
     * Maps the stored 0 to 255 brightness to a percentage with integer division, e.g. 128 gives
     * 50; returns 0 on failure.
     */
    public static int getBrightnessPercent(Context context) {
        int percent = 0;
        try {
            int currentBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            percent = (currentBrightness * 100) / 255;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return percent;
    }

}
