/*
 * Click handler for the about preference screen. It passes the click to
 * LauncherSetting.GAOnPreferenceClick, then hands the screen it was built with to
 * LauncherSetting.initDialogActionBar.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSettingAboutScreenClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen about;

  LauncherSettingAboutScreenClickListener(LauncherSetting paramLauncherSetting, PreferenceScreen paramPreferenceScreen)
  {
    this.launcherSetting = paramLauncherSetting;
    this.about = paramPreferenceScreen;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    this.launcherSetting.initDialogActionBar(this.about);
    // Returning false does not mark the click as handled, so the framework's normal click handling
    // for this preference still runs.
    return false;
  }
}
