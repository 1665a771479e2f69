/*
 * Handles the confirm button of the default launcher dialog: it logs a debug line, runs
 * makeDefaultLauncherPre with the given context, clears the summary-refresh flag and dismisses the
 * dialog.
 */
package com.model.s.launcher;

import android.content.Context;
import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.util.Slog;

final class LauncherSettingDefaultLauncherConfirmListener implements View.OnClickListener {
   final LauncherSetting launcherSetting;
   final Context context;
   final MaterialDialog dialog;

   LauncherSettingDefaultLauncherConfirmListener(LauncherSetting setting, Context context, MaterialDialog dialog) {
      this.launcherSetting = setting;
      this.context = context;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      Slog.logdebug("default_launcher", "default_launcher1");

      try {
         LauncherSetting.makeDefaultLauncherPre(this.context);
         // Cleared before dismissal so the dismiss listener skips refreshing the default launcher
         // summary for this close.
         this.launcherSetting.isUpdataDefaultLauncherSummarry = false;
         this.dialog.dismiss();
      } catch (Exception e) {
         ;
      }

   }
}
