/*
 * Confirm button of a security notice dialog: the switch tag picks the request code for the lock
 * pattern chooser, then the dialog closes.
 */
package com.model.s.launcher;

import android.content.Context;
import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.locker.ChooseLockPattern;

final class LauncherSettingSecurityNoticeConfirmListener implements View.OnClickListener {
   final int switchTag;
   final Context context;
   final MaterialDialog dialog;

   LauncherSettingSecurityNoticeConfirmListener(int switchTag, Context context, MaterialDialog dialog) {
      this.switchTag = switchTag;
      this.context = context;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int tag = this.switchTag;
      Context lockContext;
      int requestCode;
      // Tag 101 uses 1108 when Utilities.IS_IOS_LAUNCHER is set and 1102 otherwise; tag 102 uses
      // 1107; any other tag starts no chooser.
      if(tag != 101) {
         if(tag == 102) {
            lockContext = this.context;
            requestCode = 1107;
            ChooseLockPattern.startChooseLockActivity(lockContext, requestCode);
         }
      } else {
         if(Utilities.IS_IOS_LAUNCHER) {
            lockContext = this.context;
            requestCode = 1108;
         } else {
            lockContext = this.context;
            requestCode = 1102;
         }

         ChooseLockPattern.startChooseLockActivity(lockContext, requestCode);
      }

      // Dismissal runs for every tag, after any chooser launch.
      this.dialog.dismiss();
   }
}
