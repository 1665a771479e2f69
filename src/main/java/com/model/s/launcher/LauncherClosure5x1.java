package com.model.s.launcher;

import android.util.Log;

import com.analytics.tracker.AnalyticsTracker;
import com.welrovan.theme.store.util.WallpaperUtils;

/**
 * Builds the blurred wallpaper using the application context, not an activity.
 */
final class LauncherClosure5x1 implements Runnable {
    final LauncherBroadcastReceiver this$1;

    LauncherClosure5x1(LauncherBroadcastReceiver loadAppsRunnable) {
        this.this$1 = loadAppsRunnable;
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
