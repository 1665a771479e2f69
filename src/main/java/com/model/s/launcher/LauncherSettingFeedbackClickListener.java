/*
 * On click, logs the preference and hands the settings activity, a fixed package string and the
 * theme's primary color to FeedbackUtil.applyThemeColor, then returns false so default click
 * handling still runs.
 */
package com.model.s.launcher;

import android.preference.Preference;

import com.example.util.FeedbackUtil;
import com.model.s.launcher.theme.ThemeUtil;

final class LauncherSettingFeedbackClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;

   LauncherSettingFeedbackClickListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.GAOnPreferenceClick(preference);
      LauncherSetting setting = this.launcherSetting;
      FeedbackUtil.applyThemeColor(setting, "com.model.s10.launcher", ThemeUtil.getColorPrimary(setting));
      return false;
   }
}
