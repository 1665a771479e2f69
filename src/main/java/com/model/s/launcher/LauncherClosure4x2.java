package com.model.s.launcher;

import android.view.View;

final class LauncherClosure4x2 implements View.OnClickListener {
   final View view;
   final LauncherClosure4 owner;

   LauncherClosure4x2(LauncherClosure4 owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   /**
    * Forwards the click with the captured view, not the one clicked, to the launcher's own click
    * handler.
    */
   public final void onClick(View clickedView) {
      this.owner.launcher.onClick(this.view);
   }
}
