/*
 * Handles the toggle button, treating whichever of offIcon and flashIcon is visible as the current
 * off/on state. When off, it runs the same permission checks and turn-on steps as
 * FlashClickListener. When on, it stops blinkTask and shows the frequency controls again. It then
 * restores the saved brightness in screen mode or turns the torch off in flash mode. Both paths
 * end by having BrightnessUtils restore brightness when it reports a change.
 */
package com.welrovan.sidebar.torch;

import static com.welrovan.sidebar.torch.TorchActivity.*;

import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.utils.BrightnessUtils;

final class ToggleClickListener implements View.OnClickListener {
    final TorchActivity activity;

    ToggleClickListener(TorchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // If neither icon is visible, the tap does nothing.
        if (activity.offIcon.getVisibility() == View.VISIBLE) {
            if (isFlashMode) {
                // A missing camera permission also brings up the request dialog; the light stays
                // off until a later tap.
                if (!activity.checkCameraPermission()) {
                    activity.offIcon.setVisibility(View.VISIBLE);
                    activity.flashIcon.setVisibility(View.INVISIBLE);
                    isScreenOn = false;
                    isScreenMode = false;
                    isFlashOn = false;
                    return;
                }
            } else {
                // Screen mode writes brightness into system settings, so on Android M and later it
                // needs that grant first. isFlashMode is cleared here as well.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&!Settings.System.canWrite(activity)) {
                    activity.showWriteSettingsDialog();
                    activity.offIcon.setVisibility(View.VISIBLE);
                    activity.flashIcon.setVisibility(View.INVISIBLE);
                    isScreenOn = false;
                    isFlashMode = false;
                    isFlashOn = false;
                    return;
                }
            }

            activity.offIcon.setVisibility(View.INVISIBLE);
            activity.flashIcon.setVisibility(View.VISIBLE);

            if (isFlashMode) {
                activity.flashIcon.setImageResource(R.drawable.ac);
                isFlashOn = true;
                if (frequencyIndex == 0) {
                    // Always on
                    flashController.turnOn();
                } else if (frequencyIndex > 0) {
                    handler.removeCallbacks(blinkTask);
                    // E.g. index 5 schedules the first flip after flashDelays[5] = 600 ms;
                    // removing first keeps only one pending.
                    handler.postDelayed(blinkTask, flashDelays[frequencyIndex]);
                }
            } else {            // screen mode
                isScreenOn = true;
                isScreenBlinkOn = true;

                mainView.setBackgroundResource(R.drawable.y);

                activity.flashIcon.setImageResource(R.drawable.z);
                activity.scrollView.setVisibility(View.INVISIBLE);
                activity.frequencyText.setVisibility(View.INVISIBLE);
                activity.toggleButton.setBackgroundResource(R.drawable.af);
                activity.modeIcon.setImageResource(R.drawable.A);
				// 90 percent in manual mode, written as 229 of 255.
				activity.setScreenBrightness(false, 90);
                if (frequencyIndex > 0) {
                    handler.removeCallbacks(blinkTask);
                    // E.g. index 9 flips the background every screenDelays[9] = 200 ms.
                    handler.postDelayed(blinkTask, screenDelays[frequencyIndex]);
                }
            }

            if (BrightnessUtils.hasChangedBrightness(activity)) {
                BrightnessUtils.restoreBrightness(activity);
            }
        } else if (activity.flashIcon.getVisibility() == View.VISIBLE) {
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.frequencyText.setVisibility(View.VISIBLE);
            activity.toggleButton.setBackgroundResource(R.drawable.ae);

            activity.offIcon.setVisibility(View.VISIBLE);
            activity.flashIcon.setVisibility(View.INVISIBLE);
            // Removed before the flags change, so no blink step runs after the light is off.
            handler.removeCallbacks(blinkTask);
            if (isScreenMode) {
                isScreenOn = false;
                isScreenBlinkOn = false;

                mainView.setBackgroundResource(R.drawable.ab);
                activity.modeIcon.setImageResource(R.drawable.x);
				// Writes back the mode and level read by loadBrightnessSettings.
				activity.setScreenBrightness(activity.autoBrightness, activity.brightnessLevel);
            } else {
                isFlashOn = false;
                // turnOff also releases the camera, so the next turnOn reopens it.
                flashController.turnOff();
            }

            if (BrightnessUtils.hasChangedBrightness(activity)) {
                BrightnessUtils.restoreBrightness(activity);
            }
        }
    }
}
