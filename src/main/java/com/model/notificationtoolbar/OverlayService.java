/*
 * Keeps the launcher's screen overlays in step with settings: each start records the service in
 * the static instance, watches the control center preferences and rebuilds the overlays.
 * showOverlay first removes any existing control center, notification center and touch strip, then
 * creates a notification center and control center when their settings are on and prepares a 16 dp
 * full-width transparent strip at the top whose touches go to ServiceTouchListener. A
 * configuration change tears everything down and rebuilds only outside landscape. After each
 * rebuild a runnable is posted 1200 ms later, with any earlier one cancelled first.
 */
package com.model.notificationtoolbar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.welrovan.controlcenter.ControlCenterView;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;

public class OverlayService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreate and on each start, cleared in onDestroy and stopService, so other code can
     * reach the running service.
     */
    public static OverlayService instance;

    public ControlCenterView controlCenter;
    public View touchStrip;
    public NotificationCenterView notificationCenter;
    public View secondaryView;

    SharedPreferences prefs;

    WindowManager windowManager;

    /**
     * Created in onCreate; showOverlay posts to it and so needs onCreate to have run.
     */
    public Handler handler;
    Runnable hideStripRunnable =
            new ServiceRefreshRunnable(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetOverlays();
        // In landscape the overlays stay removed until a later start or a change out of landscape.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            showOverlay();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        prefs = getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE);
        // Registered on every start; the listener is this same object each time.
        prefs.registerOnSharedPreferenceChangeListener(this);
        showOverlay();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to the selected controls matters, and it reloads shortcuts only when a
        // control center exists.
        if (key.equals("pref_controls_selected")) {
            if (controlCenter != null) {
                controlCenter.refreshShortcuts();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetOverlays();
        instance = null;
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public boolean stopService(Intent name) {
        instance = null;
        return super.stopService(name);
    }

    float downX;
    float downY;
    boolean touchActive;
    float slop;

    private void showOverlay() {
        removeOverlays();

        if (SettingData.isEnableNotificationCenter(this)) {
            notificationCenter = new NotificationCenterView(getApplicationContext());
        }

        // removeOverlays has just cleared the control center, so when the setting is on a new one
        // is made on each call.
        if (SettingData.getLauncherControlCenterEnable(this) && controlCenter == null) {
            controlCenter = new ControlCenterView(getApplicationContext());
        }

        touchStrip = new View(this);
        int h = Utilities.pxFromDp(16, getResources().getDisplayMetrics());
        WindowManager.LayoutParams lp;
        // Oreo and later require TYPE_APPLICATION_OVERLAY for app overlay windows, while older
        // releases use TYPE_PHONE; FLAG_NOT_FOCUSABLE keeps key input going to the window below.
        if (Utilities.ATLEAST_OREO) {
            lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    h,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
        }
        else {
            lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    h,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
        }
        lp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        touchStrip.setBackgroundColor(Color.TRANSPARENT);
        touchStrip.setOnTouchListener(new ServiceTouchListener(this));
        touchStrip.setLayoutParams(lp);
        touchStrip.setVisibility(View.VISIBLE);

        // Cancelling before posting keeps one pending hideStripRunnable, so repeated rebuilds
        // restart the 1200 ms delay.
        handler.removeCallbacks(hideStripRunnable);
        handler.postDelayed(hideStripRunnable, 1200);
    }

    /**
     * Each overlay is hidden, removed from the window and dropped in turn; the first exception
     * skips the remaining steps and is ignored.
     */
    private void removeOverlays() {
        try {
            if (windowManager == null) {
                windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
            }

            if (controlCenter != null) {
                controlCenter.setVisibility(View.GONE);
                controlCenter.removeFromWindow();
                controlCenter = null;
            }

            if (notificationCenter != null) {
                notificationCenter.setVisibility(View.GONE);
                notificationCenter.removeFromWindow();
                notificationCenter = null;
            }

            if (touchStrip != null) {
                touchStrip.setVisibility(View.GONE);
                windowManager.removeView(touchStrip);
                touchStrip = null;
            }
        }
        catch (Exception ignored) {}
    }

    /**
     * Also clears the secondary view, which showOverlay alone leaves in place.
     */
    private void resetOverlays() {
        removeOverlays();
        removeSecondaryView();
    }

    private void removeSecondaryView() {
        try {
            if (windowManager == null) {
                windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
            }

            if (secondaryView != null) {
                secondaryView.setVisibility(View.GONE);
                secondaryView = null;
            }
        }
        catch (Exception ignored) {}
    }
}
