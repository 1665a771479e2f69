/*
 * Key listener for a settings dialog. It finishes LauncherSetting on any key event, of any key and
 * action, while the static tempKey is non-null.
 */
package com.model.s.launcher;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LauncherSettingDialogKeyListener
  implements DialogInterface.OnKeyListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingDialogKeyListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    if (LauncherSetting.tempKey != null) {
      this.launcherSetting.finish();
    }
    // False leaves the key unconsumed, so the dialog still handles it as usual.
    return false;
  }
}
