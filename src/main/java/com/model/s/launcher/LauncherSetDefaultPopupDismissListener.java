/*
 * Dismiss listener for the set-default popup: it makes the window non-focusable and removes the
 * given shade view from the launcher's mLauncherView.
 */
package com.model.s.launcher;

import android.view.View;
import android.widget.PopupWindow;

final class LauncherSetDefaultPopupDismissListener implements PopupWindow.OnDismissListener {
   final PopupWindow window;
   final View popupShade;
   final Launcher launcher;

   LauncherSetDefaultPopupDismissListener(Launcher launcher, PopupWindow window, View popupShade) {
      this.launcher = launcher;
      this.window = window;
      this.popupShade = popupShade;
   }

   public final void onDismiss() {
      this.window.setFocusable(false);
      this.launcher.mLauncherView.removeView(this.popupShade);
   }
}
