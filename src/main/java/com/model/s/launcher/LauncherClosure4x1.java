package com.model.s.launcher;

import android.view.View;

final class LauncherClosure4x1 implements View.OnClickListener {
   final LauncherClosure4 owner;

   LauncherClosure4x1(LauncherClosure4 owner) {
      this.owner = owner;
   }

   /**
    * Removes the add-app tip only while it still sits in a shortcut container.
    */
   public final void onClick(View view) {
      if(this.owner.launcher.mAddAppTipView.getParent() != null && this.owner.launcher.mAddAppTipView.getParent() instanceof ShortcutAndWidgetContainer) {
         this.owner.layoutParent.removeView(this.owner.launcher.mAddAppTipView);
      }

   }
}
