package com.model.s.launcher;

/**
 * Scroller that keeps its own vertical offset, starting at zero.
 */
final class LauncherClosure33 implements Launcher.QSBScroller {
   final Launcher launcher;
   int scrollY = 0;

   LauncherClosure33(Launcher launcher) {
      this.launcher = launcher;
   }
}
