/*
 * Click handler for the unread SMS count checkbox. Turning it on opens
 * ABCChoseNotificationAppActivity, passing the apps stored under pref_more_unread_sms_count_string
 * together with that same key.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.hide.ABCChoseNotificationAppActivity;
import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingUnreadSmsCountClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingUnreadSmsCountClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    // The checkbox has already toggled when this listener runs, so checked means the user just
    // turned it on. It is unchecked again here, and turning it off needs nothing further.
    if (LauncherSetting.mUnreadSMSCount.isChecked())
    {
      LauncherSetting.mUnreadSMSCount.setChecked(false);
      LauncherSetting localLauncherSetting = this.launcherSetting;
      ABCChoseNotificationAppActivity.startActivity(localLauncherSetting, SettingData.getNotificationAppsPkg(localLauncherSetting, "pref_more_unread_sms_count_string"), "pref_more_unread_sms_count_string");
    }
    return false;
  }
}
