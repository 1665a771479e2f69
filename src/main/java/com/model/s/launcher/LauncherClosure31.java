package com.model.s.launcher;

import com.afollestad.materialdialogs.h;

/**
 * Selection listener that accepts every index and leaves the dialog's choice unchanged.
 */
final class LauncherClosure31 implements h.g {
   final Launcher launcher;

   LauncherClosure31(Launcher launcher) {
      this.launcher = launcher;
   }

   /**
    * Returning true lets the selection go through.
    */
   public final boolean onSelection$5f88c049(int index) {
      return true;
   }
}
