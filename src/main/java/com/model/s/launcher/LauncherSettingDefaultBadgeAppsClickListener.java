/*
 * Click handler that passes the click on its preference to LauncherSetting.GAOnPreferenceClick and
 * then starts DefaultBadgeAppsActivity from the settings activity.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.notificationbadge.DefaultBadgeAppsActivity;

final class LauncherSettingDefaultBadgeAppsClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingDefaultBadgeAppsClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    DefaultBadgeAppsActivity.startActivity(this.launcherSetting);
    // Returning false does not mark the click as handled, so the framework's own click handling
    // also runs.
    return false;
  }
}
