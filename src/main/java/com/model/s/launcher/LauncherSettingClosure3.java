package com.model.s.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

/**
 * Blocks turning on the notification preference while access$300 is true, and remembers that
 * preference for a later retry.
 */
final class LauncherSettingClosure3
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcherSetting;
  final CheckBoxPreference prefNotification;

  LauncherSettingClosure3(LauncherSetting paramLauncherSetting, CheckBoxPreference paramCheckBoxPreference)
  {
    this.launcherSetting = paramLauncherSetting;
    this.prefNotification = paramCheckBoxPreference;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    // Only a change to true can be blocked; turning it off always passes.
    if (((Boolean)paramObject) && LauncherSetting.access$300(this.launcherSetting))
    {
      this.prefNotification.setChecked(false);
      this.launcherSetting.tempPreference = this.prefNotification;
      // Returning false rejects the new value, so the box stays unchecked.
      return false;
    }
    return true;
  }
}
