/*
 * Single-choice callback for the tidy-apps dialog; onSelection returns true and accepts every
 * tapped item without acting on it.
 */
package com.model.s.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class LauncherTidyAppsChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {
   final Launcher launcher;

   LauncherTidyAppsChoiceCallback(Launcher launcher) {
      this.launcher = launcher;
   }

   public final boolean onSelection(MaterialDialog dialog, android.view.View itemView, int index, CharSequence text) {
      return true;
   }
}
