package com.model.s.launcher;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.model.notificationtoolbar.OverlayService;
import com.model.s.launcher.setting.data.SettingData;

/**
 * Blocks turning on the notification preference while showOverlayPermissionDialogIfNeeded is true, and remembers that
 * preference for a later retry.
 */
final class LauncherSettingNotificationCenterChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcherSetting;
  final CheckBoxPreference prefNotification;

  LauncherSettingNotificationCenterChangeListener(LauncherSetting paramLauncherSetting, CheckBoxPreference paramCheckBoxPreference)
  {
    this.launcherSetting = paramLauncherSetting;
    this.prefNotification = paramCheckBoxPreference;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    // Only a change to true can be blocked; turning it off always passes.
    if (((Boolean)paramObject) && LauncherSetting.showOverlayPermissionDialogIfNeeded(this.launcherSetting))
    {
      this.prefNotification.setChecked(false);
      this.launcherSetting.tempPreference = this.prefNotification;
      // Returning false rejects the new value, so the box stays unchecked.
      return false;
    }
    // The overlay service hosts the notification center and the launcher control center: it runs
    // while either is on and builds its panels from both settings when it starts.
    Intent overlay = new Intent(this.launcherSetting, OverlayService.class);
    if (((Boolean)paramObject) || SettingData.getLauncherControlCenterEnable(this.launcherSetting)) this.launcherSetting.startService(overlay);
    else this.launcherSetting.stopService(overlay);
    return true;
  }
}
