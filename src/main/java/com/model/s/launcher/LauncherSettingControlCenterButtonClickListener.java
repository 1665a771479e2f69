/*
 * Opens ControlCenterButtonSetting from its preference, passing the night mode value read from
 * SettingData as the isDark extra.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.model.s.launcher.setting.data.SettingData;

import settings.ControlCenterButtonSetting;

final class LauncherSettingControlCenterButtonClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingControlCenterButtonClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    // This listener does not call LauncherSetting.GAOnPreferenceClick, unlike most click listeners
    // here.
    Boolean localBoolean = SettingData.getNightModeEnable(this.launcherSetting);
    Intent localIntent = new Intent(this.launcherSetting, ControlCenterButtonSetting.class);
    localIntent.putExtra("isDark", localBoolean);
    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
    localIntent.addFlags(268435456);
    this.launcherSetting.startActivity(localIntent);
    // False leaves the framework's default click handling to run.
    return false;
  }
}
