package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

/**
 * Click handler for the more preference screen. It passes the click to
 * LauncherSetting.GAOnPreferenceClick, then hands the screen it was built with to
 * LauncherSetting.initDialogActionBar.
 */
final class LauncherSettingMoreScreenClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen more;

  LauncherSettingMoreScreenClickListener(LauncherSetting paramLauncherSetting, PreferenceScreen paramPreferenceScreen)
  {
    this.launcherSetting = paramLauncherSetting;
    this.more = paramPreferenceScreen;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    this.launcherSetting.initDialogActionBar(this.more);
    // False leaves the framework's normal click handling in place.
    return false;
  }
}
