/*
 * Click handler that passes the click to LauncherSetting.GAOnPreferenceClick and opens the restore
 * dialog through createRestoreDialog, returning false so default click handling is kept.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingRestoreClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingRestoreClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    this.launcherSetting.createRestoreDialog();
    return false;
  }
}
