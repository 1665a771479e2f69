/*
 * Holds the launcher reference and a scrollY offset that starts at zero.
 */
package com.model.s.launcher;

final class LauncherQsbOffsetScroller implements Launcher.QSBScroller {
   final Launcher launcher;
   int scrollY = 0;

   LauncherQsbOffsetScroller(Launcher launcher) {
      this.launcher = launcher;
   }
}
