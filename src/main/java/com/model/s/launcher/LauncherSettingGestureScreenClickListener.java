/*
 * Click handler for the gesture preference screen. It passes the click to
 * LauncherSetting.GAOnPreferenceClick, then hands the screen given at construction to
 * LauncherSetting.initDialogActionBar.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSettingGestureScreenClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;
  final PreferenceScreen gesture;

  LauncherSettingGestureScreenClickListener(LauncherSetting paramLauncherSetting, PreferenceScreen paramPreferenceScreen)
  {
    this.launcherSetting = paramLauncherSetting;
    this.gesture = paramPreferenceScreen;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    this.launcherSetting.initDialogActionBar(this.gesture);
    // False leaves the framework's own click handling for the screen in place.
    return false;
  }
}
