/*
 * Click handler for the missed call count checkbox. Turning it on opens
 * ABCChoseNotificationAppActivity, passing the apps stored under
 * pref_more_missed_call_count_string together with that same key.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.hide.ABCChoseNotificationAppActivity;
import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingMissedCallCountClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingMissedCallCountClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    // The framework toggles the checkbox before this listener runs, so checked means the user just
    // turned it on. Here it is unchecked again, and turning it off needs no extra step.
    if (LauncherSetting.mMissedCallCount.isChecked())
    {
      LauncherSetting.mMissedCallCount.setChecked(false);
      LauncherSetting localLauncherSetting = this.launcherSetting;
      ABCChoseNotificationAppActivity.startActivity(localLauncherSetting, SettingData.getNotificationAppsPkg(localLauncherSetting, "pref_more_missed_call_count_string"), "pref_more_missed_call_count_string");
    }
    return false;
  }
}
