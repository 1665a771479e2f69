/*
 * Change listener for the control center toggle. It also stops ControlCenterService when the
 * toggle is turned off.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

import services.ControlCenterService;

/**
 * Blocks enabling the control center while showOverlayPermissionDialogIfNeeded is true, and remembers that preference for a
 * later retry.
 */
final class LauncherSettingEnableControlCenterChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingEnableControlCenterChangeListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    // Returning false makes the framework drop the new value, and setChecked(false) keeps the box
    // visibly off.
    if (((Boolean)paramObject) && LauncherSetting.showOverlayPermissionDialogIfNeeded(this.launcherSetting))
    {
      this.launcherSetting.pref_enable_control_center.setChecked(false);
      LauncherSetting localLauncherSetting = this.launcherSetting;
      localLauncherSetting.tempPreference = localLauncherSetting.pref_enable_control_center;
      return false;
    }
    // Turning off stops the service right away. Turning on with no permission dialog needed only
    // accepts the value, without starting the service here.
    if (!((Boolean)paramObject))
    {
      this.launcherSetting.stopService(new Intent(this.launcherSetting, ControlCenterService.class));
    }
    return true;
  }
}
