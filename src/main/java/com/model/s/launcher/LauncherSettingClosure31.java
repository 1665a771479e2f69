package com.model.s.launcher;

import android.preference.Preference;

/**
 * Blocks turning on the launcher control center while access$300 is true, and remembers that
 * preference for a later retry.
 */
final class LauncherSettingClosure31
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingClosure31(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    if (((Boolean)paramObject) && LauncherSetting.access$300(this.launcherSetting))
    {
      this.launcherSetting.pref_launcher_control_center.setChecked(false);
      LauncherSetting localLauncherSetting = this.launcherSetting;
      localLauncherSetting.tempPreference = localLauncherSetting.pref_launcher_control_center;
      // Returning false rejects the new value, so the box stays unchecked.
      return false;
    }
    return true;
  }
}
