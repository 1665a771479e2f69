/*
 * Click handler for the set-default popup's go button. It dismisses the popup first, then starts
 * the default-launcher flow through LauncherSetting.makeDefaultLauncherPre, then reports the
 * rate_popup_click_go stat.
 */
package com.model.s.launcher;

import android.view.View;
import android.widget.PopupWindow;

import com.model.s.analytics.StatReporter;

final class LauncherSetDefaultPopupGoClickListener implements View.OnClickListener {
   final PopupWindow window;
   final Launcher launcher;

   LauncherSetDefaultPopupGoClickListener(Launcher launcher, PopupWindow window) {
      this.launcher = launcher;
      this.window = window;
   }

   public final void onClick(View view) {
      this.window.dismiss();
      LauncherSetting.makeDefaultLauncherPre(this.launcher);
      StatReporter.reportSimpleStat(this.launcher.getApplicationContext(), "rate_popup_click_go");
   }
}
