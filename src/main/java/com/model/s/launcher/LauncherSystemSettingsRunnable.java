package com.model.s.launcher;

import com.model.s.launcher.util.GestureActionUtil;

/**
 * Opens the system settings through GestureActionUtil once the posted delay has passed.
 */
final class LauncherSystemSettingsRunnable implements Runnable{
    final LauncherSettingsButtonLongClickListener longClickListener;

    LauncherSystemSettingsRunnable(LauncherSettingsButtonLongClickListener a0) {
        this.longClickListener = a0;
    }

    @Override
    public final void run() {
        GestureActionUtil.startSystemSettings(this.longClickListener.launcher);
    }
}
