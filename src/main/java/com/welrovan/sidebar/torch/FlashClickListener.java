/*
 * Turns the light on when offIcon is tapped, using TorchActivity's static fields for mode and
 * timing. It first checks what the current mode needs: camera permission for flash, or
 * system-settings write access on Android M and later for screen. If that is missing it keeps
 * offIcon shown, clears the on flags and stops. Otherwise it shows flashIcon. In flash mode it
 * lights the torch or starts blinkTask. In screen mode it sets the background, hides the frequency
 * controls and sets brightness to 90.
 */
package com.welrovan.sidebar.torch;

import static com.welrovan.sidebar.torch.TorchActivity.*;

import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.utils.BrightnessUtils;

final class FlashClickListener implements View.OnClickListener {
    final TorchActivity activity;

    FlashClickListener(TorchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (isFlashMode) {
            // checkCameraPermission also shows the request dialog when the permission is missing,
            // so the light stays off until a later tap.
            if (!activity.checkCameraPermission()) {
                activity.offIcon.setVisibility(View.VISIBLE);
                activity.flashIcon.setVisibility(View.INVISIBLE);
                isScreenOn = false;
                isScreenMode = false;
                isFlashOn = false;
                return;
            }
        } else {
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
                // Removing first keeps only one blinkTask pending; e.g. index 2 schedules the
                // first flip after flashDelays[2] = 1000 ms.
                handler.removeCallbacks(blinkTask);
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
			// Manual mode at 90 percent, which setScreenBrightness scales to 229 of 255 and writes
			// only when system settings may be changed.
			activity.setScreenBrightness(false, 90);
            if (frequencyIndex > 0) {
                handler.removeCallbacks(blinkTask);
                handler.postDelayed(blinkTask, screenDelays[frequencyIndex]);
            }
        }

        if (BrightnessUtils.hasChangedBrightness(activity)) {
            BrightnessUtils.restoreBrightness(activity);
        }
    }
}
