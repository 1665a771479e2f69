/*
 * Routes a click on the security and privacy entry. When Utilities.IS_IOS_LAUNCHER is set, the
 * common security preference activity opens directly; otherwise a saved unlock pattern leads to
 * the unlock screen with request code 1102, and with no pattern a notice dialog opens with tag
 * 101.
 */
package com.model.s.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;

final class LauncherSettingSecurityAndPrivacyClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;

   LauncherSettingSecurityAndPrivacyClickListener(LauncherSetting setting) {
      this.launcherSetting = setting;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.GAOnPreferenceClick(preference);
      if(Utilities.IS_IOS_LAUNCHER) {
         ABCCommonSecurityAndPrivacyPrefActivity.startPrefActivity(this.launcherSetting);
         return true;
      } else if(!TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(this.launcherSetting))) {
         UnlockPatternActivity.startUnlockActivity(this.launcherSetting, 1102, (String)null, null);
      } else {
         LauncherSetting.showNoticesPrefDialog(this.launcherSetting, 101);
      }

      // Only the IS_IOS_LAUNCHER branch reports the click handled.
      return false;
   }
}
