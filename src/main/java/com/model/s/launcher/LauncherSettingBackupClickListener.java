/*
 * Click handler for the backup preference. After LauncherSetting.GAOnPreferenceClick it opens the
 * backup dialog through the static LauncherSetting.createBackupDialog.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingBackupClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingBackupClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    LauncherSetting.createBackupDialog(this.launcherSetting);
    // False leaves the default click handling in place.
    return false;
  }
}
