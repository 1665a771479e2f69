/*
 * Tap handler that finishes the settings activity, whatever view it is attached to.
 */
package com.model.s.launcher;

import android.view.View;

final class LauncherSettingHomeUpClickListener
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingHomeUpClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.launcherSetting.finish();
  }
}
