/*
 * Button callback for the usage-access dialog. Positive opens the usage-access settings through
 * StorageManageActivity; negative dismisses the dialog and sets the launcher's mUsageStatsRefused
 * flag.
 */
package com.model.s.launcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrovan.sidebar.StorageManageActivity;

final class LauncherUsageStatsDialogCallback extends MaterialDialog.ButtonCallback {
   final Launcher launcher;

   LauncherUsageStatsDialogCallback(Launcher launcher) {
      super();
      this.launcher = launcher;
   }

   public final void onNegative(MaterialDialog dialog) {
      super.onNegative(dialog);
      dialog.dismiss();
      this.launcher.mUsageStatsRefused = true;
   }

   public final void onPositive(MaterialDialog dialog) {
      super.onPositive(dialog);
      StorageManageActivity.openUsageAccessSettings(this.launcher);
   }
}
