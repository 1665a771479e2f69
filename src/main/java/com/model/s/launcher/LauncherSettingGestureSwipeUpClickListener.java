/*
 * Click handler for a gesture preference. It passes the clicked preference to
 * LauncherSetting.GAOnPreferenceClick and then to LauncherSetting.showAppChooserAcivity, returning
 * false so default handling also runs.
 */
package com.model.s.launcher;

import android.preference.Preference;

final class LauncherSettingGestureSwipeUpClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingGestureSwipeUpClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    LauncherSetting.showAppChooserAcivity(this.launcherSetting, paramPreference);
    return false;
  }
}
