/*
 * Hosts the torch screen and holds the state the listener classes share through static fields:
 * mode and on flags, the Handler, blinkTask, the flash controller, mainView and frequencyIndex.
 * onCreate connects the views to those listeners. When the camera permission is held, it either
 * lights the torch or resumes a saved blink rate. onStop saves the flash state and frequency,
 * writes back the saved brightness and sends a broadcast. onDestroy releases the camera only when
 * the flash is off.
 */
package com.welrovan.sidebar.torch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.analytics.tracker.AnalyticsTracker;
import com.welrovan.sidebar.R;
import com.welrovan.sidebar.utils.BrightnessUtils;
import com.welrovan.sidebar.view.PermissionDialog;

public class TorchActivity extends Activity {
	
	/**
	 * Preference file read by onCreate, written by onStop and read by shouldShowRedirect.
	 */
	public static String PREFS_NAME = "torch_config";

    static FlashController flashController;
    static boolean isFlashMode, isScreenMode;
    static boolean isFlashOn, isScreenOn, isScreenBlinkOn;
    static Handler handler;
    /**
     * Delays in ms indexed by frequencyIndex, which must stay within 0 to 9. Index 0 means steady
     * light and is never posted. E.g. index 9 flips the torch every 20 ms but the screen every 200
     * ms.
     */
    static int[] flashDelays = {0, 1500, 1000, 800, 600, 400, 200, 100, 50, 20};
    static int[] screenDelays = {0, 1500, 1300, 1100, 900, 700, 500, 400, 300, 200};
    static int frequencyIndex = 0;
    static View mainView;
    /**
     * A single Runnable instance, so one removeCallbacks(blinkTask) cancels every pending step.
     */
    static Runnable blinkTask = new BlinkRunnable();

    View toggleButton, scrollView;
    TextView frequencyText;
    ImageView flashIcon, offIcon, modeIcon;
    private SharedPreferences prefs;

    /**
     * Brightness mode and percent saved by loadBrightnessSettings, written back when the screen
     * light goes off, on a switch to flash mode and in onStop.
     */
    boolean autoBrightness;
	int brightnessLevel;

    public static void launch(Context context) {
        Intent intent = new Intent(context, TorchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        prefs = getSharedPreferences(PREFS_NAME, 0);

        // Both branches start in flash mode. The flash is marked on only when the camera
        // permission is held; before Android M it is assumed granted, so no check or dialog runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&!checkCameraPermission()) {
            isFlashMode = true;
            isFlashOn = false;
        } else {
            isFlashMode = true;
            isFlashOn = true;
        }
        isScreenMode = false;
        isScreenOn = false;

        // A handler from an earlier instance may still hold a pending blinkTask, so that task is
        // removed before a new Handler replaces it.
        if (handler != null) {
            handler.removeCallbacks(blinkTask);
        }
        handler = new Handler();
        flashController = FlashController.getInstance();

        mainView = findViewById(R.id.aq);
        scrollView = findViewById(R.id.T);
        frequencyText = (TextView) findViewById(R.id.bb);

        flashIcon = (ImageView) findViewById(R.id.X);
        offIcon = (ImageView) findViewById(R.id.W);
        modeIcon = (ImageView) findViewById(R.id.V);
        if (isFlashMode && isFlashOn) {
            offIcon.setVisibility(View.INVISIBLE);
            flashIcon.setVisibility(View.VISIBLE);
            // The flag onStop saved. If it was false, the torch is lit steady. If it was true, the
            // saved frequency comes back and blinking resumes; e.g. a saved 3 posts the first flip
            // after 800 ms, while a saved 0 starts nothing here.
            boolean isFlashlightOn = prefs.getBoolean("is_flashlight_on", false);
            if (!isFlashlightOn) {
                flashController.turnOn();
                flashController.setTorchOn();
            } else {
                frequencyIndex = prefs.getInt("flashlight_blink_frequency", 0);
                if (frequencyIndex > 0) {
                    frequencyText.setText(String.valueOf(frequencyIndex));
                    ((HorizontalScrollView) scrollView).scrollToIndex(frequencyIndex);
                    handler.removeCallbacks(blinkTask);
                    handler.postDelayed(blinkTask, flashDelays[frequencyIndex]);
                }
            }
        }
        toggleButton = findViewById(R.id.aZ);
        ((HorizontalScrollView) scrollView).setListener(new FrequencyChangeListener(this));
        toggleButton.setOnClickListener(new ToggleClickListener(this));
        offIcon.setOnClickListener(new FlashClickListener(this));
        modeIcon.setOnClickListener(new ModeClickListener(this));
		
		loadBrightnessSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flash-off case drops the camera and handler and resets the frequency so the next
        // launch starts steady.
        if (!isFlashOn && flashController != null) {
            // The light is turned off and there are resources to release
            flashController.release();
            handler.removeCallbacks(blinkTask);
            handler = null;
            flashController = null;
            frequencyIndex = 0;
        } else {
            // With the flash on the camera stays open, and the handler is dropped only for steady
            // light; with a blink rate the handler and its pending blinkTask are left in place.
            if (frequencyIndex == 0) {
                handler.removeCallbacks(blinkTask);
                handler = null;
            }
        }
        mainView = null;
    }


    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this);
    }
	
	/**
	 * Returns whether CAMERA is granted. When it is not, it shows a dialog whose positive button
	 * requests it, and callers treat false as staying off.
	 */
	final boolean checkCameraPermission() {
        boolean hasPermission = (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            final PermissionDialog dialog = new PermissionDialog(this);
            dialog.setTitle(R.string.G)
                    .setMessage(R.string.v)
                    .setPositiveButton(R.string.r, new PermissionClickListener(this, dialog))
                    .show();
        }
		return hasPermission;
	}

    /**
     * Only forwards the result; nothing here reacts to a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Saves the on state and, only while the flash is on, the frequency, which onCreate reads
        // back. commit writes synchronously.
        prefs.edit().putBoolean("is_flashlight_on", isFlashOn).commit();
        prefs.edit().putInt("flashlight_blink_frequency", isFlashOn?frequencyIndex:0).commit();

        // Without write access on Android M and later, brightness is left as it is; otherwise the
        // saved mode and level are written back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&!Settings.System.canWrite(this)) {
        } else {
			setScreenBrightness(autoBrightness, brightnessLevel);
		}

        // Sent on every stop, with no extras.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("action_update_tools_view");
        sendBroadcast(broadcastIntent);
    }

    final void showWriteSettingsDialog() {
        final PermissionDialog dialog = new PermissionDialog(this);
        dialog.setTitle(R.string.H)
                .setMessage(R.string.v)
                .setPositiveButton(R.string.r, new SettingsClickListener(this, dialog))
                .show();
    }

    /**
     * Must run before the screen light changes brightness, because these are the values later
     * restored.
     */
    final void loadBrightnessSettings() {
		autoBrightness = BrightnessUtils.isAutoBrightness(this);
		brightnessLevel = BrightnessUtils.getBrightnessPercent(this);
    }

    final void setScreenBrightness(boolean autoMode, int brightnessLevel) {
        // Each write is skipped on Android M and later without write access.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this))
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    autoMode?Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC:Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        // Maps 0–100 percent to the 0–255 system scale, truncating; e.g. 90 gives 229 and 100
        // gives 255.
        int brightness = (int) (brightnessLevel/100f*255);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this))
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * Reads a flag from the same preference file, false when unset.
     */
    public static boolean shouldShowRedirect(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0)
                .getBoolean("pref_show_redirect", false);
    }
	
}
