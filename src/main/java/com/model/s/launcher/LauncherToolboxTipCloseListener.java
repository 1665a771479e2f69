/*
 * Click handler for the toolbox tip that ignores the clicked view and passes the stored view to
 * the launcher's onClick.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherToolboxTipCloseListener implements View.OnClickListener {
   final View view;
   final LauncherFirstTipsRunnable owner;

   LauncherToolboxTipCloseListener(LauncherFirstTipsRunnable owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   public final void onClick(View clickedView) {
      this.owner.launcher.onClick(this.view);
   }
}
