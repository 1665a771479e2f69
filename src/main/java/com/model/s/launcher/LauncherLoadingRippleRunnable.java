/*
 * Runnable that starts the loading ripple by initializing the given background first and only then
 * showing its wave animation.
 */
package com.model.s.launcher;

final class LauncherLoadingRippleRunnable implements Runnable {
   final Launcher launcher;
   final LauncherLoadingRippleBackground rippleBackground;

   LauncherLoadingRippleRunnable(Launcher launcher, LauncherLoadingRippleBackground rippleBackground) {
      this.launcher = launcher;
      this.rippleBackground = rippleBackground;
   }

   public final void run() {
      this.rippleBackground.init();
      this.rippleBackground.showWaveAnimation();
   }
}
