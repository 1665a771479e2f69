package com.model.s.launcher;

final class LauncherClosure38 implements Runnable {
   final Launcher launcher;

   LauncherClosure38(Launcher launcher) {
      this.launcher = launcher;
   }

   /**
    * Leaves overview mode with no animation.
    */
   public final void run() {
      this.launcher.mWorkspace.exitOverviewMode(false);
   }
}
