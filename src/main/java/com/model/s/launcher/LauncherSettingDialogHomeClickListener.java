/*
 * Tap handler for a dialog's home control. It always dismisses the dialog and, when the static
 * LauncherSetting.tempKey is set, also finishes the settings activity.
 */
package com.model.s.launcher;

import android.app.Dialog;
import android.view.View;

final class LauncherSettingDialogHomeClickListener
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;
  final Dialog dialog;

  LauncherSettingDialogHomeClickListener(LauncherSetting paramLauncherSetting, Dialog paramDialog)
  {
    this.launcherSetting = paramLauncherSetting;
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // With tempKey null, only the dialog closes.
    if (LauncherSetting.tempKey != null) {
      this.launcherSetting.finish();
    }
    this.dialog.dismiss();
  }
}
