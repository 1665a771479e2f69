/*
 * Singleton that registers a LockScreenReceiver for battery-changed and time-tick broadcasts and
 * relays mode and message updates to one LockListener. setListener must be called before
 * dispatchMessage or dispatchMode, since both call the listener directly.
 */
package com.galtanix.lock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galtanix.components.LockScreenReceiver;
import com.galtanix.model.ModeInfo;

public final class ScreenMonitor {
    private static ScreenMonitor instance;
    private LockListener listener;
    private IntentFilter filter = new IntentFilter();
    private LockScreenReceiver receiver = new LockScreenReceiver();

    private ScreenMonitor() {
    }

    public static ScreenMonitor getInstance() {
        if (instance == null) {
            instance = new ScreenMonitor();
        }
        return instance;
    }

    public final void register(Context context) {
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery status at
        // once. ACTION_TIME_TICK arrives once a minute and only to receivers registered in code.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
    }

    public final void setListener(LockListener lockListener) {
        listener = lockListener;
    }

    public final void dispatchMessage(CharSequence... msgs) {
        listener.onMessage(msgs);
    }

    public final void dispatchMode(int selectedModeId, ModeInfo mode) {
        // Mode details go out before the selected id, so the listener already has them when the
        // selection arrives.
        listener.onModeInfo(mode);
        listener.onSelectedMode(selectedModeId);
    }

    public final void unregister(Context context) {
        try {
            // Errors such as unregistering a receiver that was never registered are ignored.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }
}
