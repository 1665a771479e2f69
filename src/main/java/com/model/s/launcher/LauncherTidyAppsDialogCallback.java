/*
 * Button callback for the tidy-apps dialog. The positive button dispatches on the selected index
 * to one of four launcher tidy actions and reports a typed stat for each; the negative button only
 * defers to the base class.
 */
package com.model.s.launcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.model.s.analytics.StatReporter;

final class LauncherTidyAppsDialogCallback extends MaterialDialog.ButtonCallback {
   final Launcher launcher;

   LauncherTidyAppsDialogCallback(Launcher launcher) {
      super();
      this.launcher = launcher;
   }

   public final void onNegative(MaterialDialog dialog) {
      super.onNegative(dialog);
   }

   public final void onPositive(MaterialDialog dialog) {
      super.onPositive(dialog);
      int selectedIndex = dialog.g();
      // Indices 0 to 3 map to manual selection, unused-app tidying, classification and A-to-Z
      // sorting; any other index does nothing.
      if(selectedIndex == 0) {
         IOSSelectUsedAppsActivity.startForResult(this.launcher);
         StatReporter.reportTypedStat(this.launcher, "202006_tidy_app_icons", "manually_select");
      } else if(selectedIndex == 1) {
         // When requestUsageStatsIfNeeded returns true, the method returns early, so neither the
         // tidying nor its stat runs.
         if(this.launcher.requestUsageStatsIfNeeded()) {
            return;
         }

         this.launcher.tidyUnusedApps(true);
         StatReporter.reportTypedStat(this.launcher, "202006_tidy_app_icons", "tidy_15_days");
      } else if(selectedIndex == 2) {
         this.launcher.classifyApps();
         StatReporter.reportTypedStat(this.launcher, "202006_tidy_app_icons", "tidy_classify");
      } else if(selectedIndex == 3) {
         this.launcher.sortAppsAToZ();
         StatReporter.reportTypedStat(this.launcher, "202006_tidy_app_icons", "tidy_a_z");
      }

   }
}
