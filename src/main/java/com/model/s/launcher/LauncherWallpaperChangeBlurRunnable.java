/*
 * Rebuilds the wallpaper blur through WallpaperUtils with the application context, and is created
 * by the broadcast receiver. Any exception is caught and sent as an error report, prefixed "dev_"
 * with its stack trace, instead of propagating to the caller.
 */
package com.model.s.launcher;

import android.util.Log;

import com.analytics.tracker.AnalyticsTracker;
import com.welrovan.theme.store.util.WallpaperUtils;

final class LauncherWallpaperChangeBlurRunnable implements Runnable {
    final LauncherBroadcastReceiver receiver;

    LauncherWallpaperChangeBlurRunnable(LauncherBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        try {
            WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
        } catch (Exception e) {
            AnalyticsTracker.reportError(LauncherApplication.getContext(), "dev_" + Log.getStackTraceString(e));
        }
    }
}
