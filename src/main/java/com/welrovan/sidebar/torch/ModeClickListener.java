/*
 * Switches between flash mode and screen mode when modeIcon is tapped, updating TorchActivity's
 * shared flags. On Android M and later, leaving flash mode needs system-settings write access;
 * without it the dialog is shown and nothing changes. A light that is on stays on across the
 * switch. A lit torch is turned off and the screen lights at brightness 90. A lit screen gets its
 * saved brightness back and the torch lights, steady or blinking at the current frequencyIndex.
 */
package com.welrovan.sidebar.torch;

import static com.welrovan.sidebar.torch.TorchActivity.*;

import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.welrovan.sidebar.R;

final class ModeClickListener implements View.OnClickListener {
    final TorchActivity activity;

    ModeClickListener(TorchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // switch modes
        if (isFlashMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&!Settings.System.canWrite(activity)) {
                activity.showWriteSettingsDialog();
                return;
            }
            isFlashMode = false;
            isScreenMode = true;
            activity.modeIcon.setImageResource(R.drawable.x);

			// Saves the current brightness before it is changed, so switching back or onStop can
			// restore it.
			activity.loadBrightnessSettings();

            // Stops any flash blink before the flags flip, so a pending step cannot run against
            // the new state.
            handler.removeCallbacks(blinkTask);

            if (isFlashOn) {
                isScreenOn = true;
                isScreenBlinkOn = true;
                isFlashOn = false;

                activity.flashIcon.setImageResource(R.drawable.z);
                activity.toggleButton.setBackgroundResource(R.drawable.af);
                mainView.setBackgroundResource(R.drawable.y);
                activity.modeIcon.setImageResource(R.drawable.A);
                activity.scrollView.setVisibility(View.INVISIBLE);
                activity.frequencyText.setVisibility(View.INVISIBLE);
                flashController.turnOff();
				activity.setScreenBrightness(false, 90);
                // Only a blink rate reposts; at index 0 the background stays fixed. E.g. index 4
                // flips it after screenDelays[4] = 900 ms.
                if (frequencyIndex>0) {
                    handler.postDelayed(blinkTask, screenDelays[frequencyIndex]);
                }
            }
        }
        else {
            isFlashMode = true;
            isScreenMode = false;
            activity.modeIcon.setImageResource(R.drawable.ad);
            if (isScreenOn) {
				// Writes back the values loadBrightnessSettings saved.
				activity.setScreenBrightness(activity.autoBrightness, activity.brightnessLevel);
                isScreenOn = false;
                isScreenBlinkOn = false;
                isFlashOn = true;

                activity.flashIcon.setImageResource(R.drawable.ac);
                activity.toggleButton.setBackgroundResource(R.drawable.ae);
                mainView.setBackgroundResource(R.drawable.ab);
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.frequencyText.setVisibility(View.VISIBLE);
                if (frequencyIndex == 0) {
                    // Skips turnOn when the torch is already lit, so the camera is not set up
                    // twice.
                    if (!flashController.isTorchOn()) {
                        flashController.turnOn();
                    }
                } else if (frequencyIndex > 0) {
                    handler.postDelayed(blinkTask, flashDelays[frequencyIndex]);
                }
            }
        }
    }
}
