/*
 * Click handler for the unread Gmail count checkbox. Turning it on opens
 * ABCChoseNotificationAppActivity, passing the apps stored under
 * pref_more_unread_gmail_count_string together with that same key.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.model.s.launcher.hide.ABCChoseNotificationAppActivity;
import com.model.s.launcher.setting.data.SettingData;

final class LauncherSettingUnreadGmailCountClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingUnreadGmailCountClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    // The framework toggles the checkbox before this listener runs, so checked means the user just
    // turned it on. The box is unchecked again here, and turning it off does nothing more.
    if (LauncherSetting.mUnreadGmailCount.isChecked())
    {
      LauncherSetting.mUnreadGmailCount.setChecked(false);
      LauncherSetting localLauncherSetting = this.launcherSetting;
      ABCChoseNotificationAppActivity.startActivity(localLauncherSetting, SettingData.getNotificationAppsPkg(localLauncherSetting, "pref_more_unread_gmail_count_string"), "pref_more_unread_gmail_count_string");
    }
    return false;
  }
}
