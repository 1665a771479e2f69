/*
 * Runnable that makes the launcher's workspace leave overview mode, passing false to
 * exitOverviewMode.
 */
package com.model.s.launcher;

final class LauncherExitOverviewRunnable implements Runnable {
   final Launcher launcher;

   LauncherExitOverviewRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   public final void run() {
      this.launcher.mWorkspace.exitOverviewMode(false);
   }
}
