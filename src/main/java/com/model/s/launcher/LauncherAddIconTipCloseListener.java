/*
 * Click handler that closes the add-app tip by removing the launcher's tip view from the tips
 * runnable's layout parent.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherAddIconTipCloseListener implements View.OnClickListener {
   final LauncherFirstTipsRunnable owner;

   LauncherAddIconTipCloseListener(LauncherFirstTipsRunnable owner) {
      this.owner = owner;
   }

   public final void onClick(View view) {
      // Removal happens only while the tip is attached to a ShortcutAndWidgetContainer, so a
      // detached tip is left alone and extra clicks do nothing.
      if(this.owner.launcher.mAddAppTipView.getParent() != null && this.owner.launcher.mAddAppTipView.getParent() instanceof ShortcutAndWidgetContainer) {
         this.owner.layoutParent.removeView(this.owner.launcher.mAddAppTipView);
      }

   }
}
