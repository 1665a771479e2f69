/*
 * Click handler for the set-default popup's close control; it only dismisses the window, which
 * runs any dismiss listener set on it.
 */
package com.model.s.launcher;

import android.view.View;
import android.widget.PopupWindow;

final class LauncherSetDefaultPopupCloseClickListener implements View.OnClickListener {
   final PopupWindow window;
   final Launcher launcher;

   LauncherSetDefaultPopupCloseClickListener(Launcher launcher, PopupWindow window) {
      this.launcher = launcher;
      this.window = window;
   }

   public final void onClick(View view) {
      this.window.dismiss();
   }
}
