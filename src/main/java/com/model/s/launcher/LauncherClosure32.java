package com.model.s.launcher;

import com.afollestad.materialdialogs.h;
import com.welrovan.sidebar.StorageManageActivity;

/**
 * Usage access dialog: the positive button opens the system settings, the negative one records the
 * refusal.
 */
final class LauncherClosure32 extends h.b_2 {
   final Launcher launcher;

   LauncherClosure32(Launcher launcher) {
      super();
      this.launcher = launcher;
   }

   public final void onNegative(h dialog) {
      super.onNegative(dialog);
      dialog.dismiss();
      Launcher.access$3902(this.launcher);
   }

   public final void onPositive(h dialog) {
      super.onPositive(dialog);
      StorageManageActivity.openUsageAccessSettings(this.launcher);
   }
}
