package com.model.s.launcher;

import android.os.Handler;
import android.os.Looper;

/**
 * The settings' handler on the main thread; it runs the remove-ads badge animation posted from
 * onCreateOptionsMenu.
 */
final class LauncherSettingMainThreadHandler extends Handler {

    final LauncherSetting launcherSetting;

    LauncherSettingMainThreadHandler(LauncherSetting launcherSetting) {
        super(Looper.getMainLooper());
        this.launcherSetting = launcherSetting;
    }
}
