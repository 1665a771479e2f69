/*
 * Runnable that builds the blurred wallpaper through WallpaperUtils with the application context.
 */
package com.model.s.launcher;

import android.util.Log;

import com.analytics.tracker.AnalyticsTracker;
import com.welrovan.theme.store.util.WallpaperUtils;

final class LauncherStartupWallpaperBlurRunnable implements Runnable {
   final Launcher launcher;

   LauncherStartupWallpaperBlurRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   public final void run() {
      try {
         WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
      } catch (Exception e) {
         // Any exception is caught and reported to analytics as its stack trace prefixed with
         // dev_, so a failed blur never escapes run.
         AnalyticsTracker.reportError(LauncherApplication.getContext(), "dev_" + Log.getStackTraceString(e));
      }

   }
}
