/*
 * Gates a preference change behind prime status: after the change is logged, prime users always
 * have it accepted, and others only when PrimeRateManager.showPrimeOrRate returns false.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.util.AppUtil;

final class LauncherSettingClosure111 implements Preference.OnPreferenceChangeListener {
   final Context context;

   LauncherSettingClosure111(Context context) {
      this.context = context;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      LauncherSetting.GAOnPreferenceClick(preference);
      // The context must be an Activity, or the cast throws.
      return AppUtil.isPrimeUser(this.context)?true:!PrimeRateManager.showPrimeOrRate((Activity)this.context);
   }
}
