/*
 * Quit action. It broadcasts the exit launcher action, calls makeDefaultLauncherPre only when
 * LauncherSetting.isDefaultLauncher is true, and then finishes the settings activity.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSettingQuitLauncherClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingQuitLauncherClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    Intent localIntent = new Intent("com.model.s10.launcher.broadcast.action_exit_launcher");
    // The broadcast is sent before the default launcher check and before finish, whichever way the
    // check goes.
    this.launcherSetting.sendBroadcast(localIntent);
    if (LauncherSetting.isDefaultLauncher(this.launcherSetting)) {
      LauncherSetting.makeDefaultLauncherPre(this.launcherSetting);
    }
    this.launcherSetting.finish();
    return false;
  }
}
