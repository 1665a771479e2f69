package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.model.notificationtoolbar.OverlayService;
import com.model.s.launcher.setting.data.SettingData;

/**
 * Blocks turning on the launcher control center while showOverlayPermissionDialogIfNeeded is true, and remembers that
 * preference for a later retry.
 */
final class LauncherSettingLauncherControlCenterChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingLauncherControlCenterChangeListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    if (((Boolean)paramObject) && LauncherSetting.showOverlayPermissionDialogIfNeeded(this.launcherSetting))
    {
      this.launcherSetting.pref_launcher_control_center.setChecked(false);
      LauncherSetting localLauncherSetting = this.launcherSetting;
      localLauncherSetting.tempPreference = localLauncherSetting.pref_launcher_control_center;
      // Returning false rejects the new value, so the box stays unchecked.
      return false;
    }
    // The overlay service hosts the notification center and the launcher control center: it runs
    // while either is on and builds its panels from both settings when it starts.
    Intent overlay = new Intent(this.launcherSetting, OverlayService.class);
    if (((Boolean)paramObject) || SettingData.isEnableNotificationCenter(this.launcherSetting)) this.launcherSetting.startService(overlay);
    else this.launcherSetting.stopService(overlay);
    return true;
  }
}
