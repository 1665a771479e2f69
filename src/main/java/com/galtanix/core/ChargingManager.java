/*
 * Process-wide singleton that owns the charging receiver and the state that receiver reads.
 * start() registers a ChargeReceiver for screen on/off and power connect/disconnect when
 * ChargingSettings allows it, and stop() unregisters it. closeLockScreen() finishes the activity
 * passed to setActivity() and clears lockShown, so the receiver can show the lock screen again. An
 * optional StateListener tells the receiver whether this app's launcher is in front.
 */
package com.galtanix.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.galtanix.model.ChargingSettings;

import java.lang.ref.WeakReference;

public final class ChargingManager {
    private static boolean firstRun = true;
    private WeakReference<Activity> activityRef;
    private static ChargingManager instance;
    private BroadcastReceiver receiver;
    StateListener stateListener;
    private IntentFilter filter = new IntentFilter();
    Context context;
    /**
     * Set by ChargeReceiver after a launch and reset only in closeLockScreen; it is
     * package-private so the receiver can share it.
     */
    boolean lockShown = false;
    private Handler handler = new Handler();
    public static int count = 0;
    private ChargingManager(Context context) {
        // Holds the application context so the singleton never keeps an activity alive.
        this.context = context.getApplicationContext();
    }

    public static ChargingManager getInstance(Context context) {
        // Not synchronized; the first caller's context creates the instance, and later contexts
        // are ignored.
        if (instance == null)
            instance = new ChargingManager(context);
        return instance;
    }

    public static boolean isInSelfLauncher(StateListener listener) {
        // The flag defaults to true, so a null listener, or one that leaves the flag alone, yields
        // true.
        LauncherState openState = new LauncherState();
        if (listener != null)
            listener.setStateFlag(openState);
        return openState.inOurLauncher;
    }

    public static final class LauncherState {
        public boolean inOurLauncher = true;
    }

    public static interface StateListener {
        void setStateFlag(LauncherState state);
    }

    public static boolean canDrawOverlays(Context context) {
        // Below API 23 overlay permission is granted at install time, so the check returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public final void start() {
        if (ChargingSettings.isEnabled(this.context)) {
            if (this.receiver == null) {
                this.receiver = new ChargeReceiver(this);
            }
            // The same filter field is reused, so each call adds these actions to it again.
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            this.context.registerReceiver(receiver, filter);
        }
    }

    public final void setActivity(Activity act) {
        // A weak reference lets a finished lock activity be collected while the manager lives on.
        activityRef = new WeakReference<Activity>(act);
    }

    public final void init(Context context) {
        // This checks the passed context, and start() checks the stored application context
        // again.
        if (ChargingSettings.isEnabled(context)) {
            start();
        }
    }

    public final void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public final void stop() {
        if (this.receiver != null) {
            try {
                this.context.unregisterReceiver(this.receiver);
            } catch (Exception e) {
            }
            // Clearing the field lets the next start() create a new receiver.
            this.receiver = null;
        }
    }

    public final void closeLockScreen() {
        // When no activity is held, nothing is reset and lockShown keeps its value.
        if (activityRef != null && activityRef.get() != null) {

            Activity activity = activityRef.get();
            if (activity != null) {
                try {
                    activity.finish();
                } catch (Exception e) {
                }
            }
            activityRef = null;
            lockShown = false;
        }
    }
}
