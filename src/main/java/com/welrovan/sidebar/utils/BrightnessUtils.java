/*
 * Reads and adjusts sound and screen state: the ringer mode, a short vibration, the system
 * brightness mode and level from Settings.System, and an Activity window's brightness override.
 * Failures in the vibration and brightness-setting helpers are printed, and the setting reads then
 * fall back to false or 0.
 */
package com.welrovan.sidebar.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.WindowManager;

public final class BrightnessUtils {
    public static boolean isRingerOn(Context context) {
        // Vibrate mode counts as on; only RINGER_MODE_SILENT gives false.
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_SILENT;
    }

    public static void vibrate2(Context context) {
        // Uses a fixed 50 ms pulse; any exception, such as a missing vibrator service, is printed
        // and ignored.
        try {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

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

    public static int getBrightnessPercent(Context context) {
        int percent = 0;
        try {
            int currentBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            // Scales the 0–255 setting with integer division, so 128 gives 12800 / 255 = 50.
            percent = (currentBrightness * 100) / 255;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return percent;
    }

    /**
     * True when the activity's window overrides the screen brightness.
     */
    public static boolean hasChangedBrightness(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness
                != WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
    }

    /**
     * Drops the window's brightness override, so the system brightness applies again.
     */
    public static void restoreBrightness(Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // The change takes effect only when the modified attributes are passed back through
        // setAttributes.
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(attributes);
    }

}
