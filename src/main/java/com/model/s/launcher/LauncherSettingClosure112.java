/*
 * Wraps an optional older click listener behind prime status. After the click is logged, the
 * wrapped listener runs and true is returned for prime users, or for others when
 * PrimeRateManager.showPrimeOrRate returns false; otherwise the wrapped listener is skipped and
 * false is returned.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.util.AppUtil;

final class LauncherSettingClosure112 implements Preference.OnPreferenceClickListener {
   final Context context;
   /**
    * May be null; both delegating paths check before calling it.
    */
   final Preference.OnPreferenceClickListener oldListener;

   LauncherSettingClosure112(Context context, Preference.OnPreferenceClickListener listener) {
      this.context = context;
      this.oldListener = listener;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.GAOnPreferenceClick(preference);
      if(AppUtil.isPrimeUser(this.context)) {
         if(this.oldListener != null) {
            this.oldListener.onPreferenceClick(preference);
         }

         return true;
      } else if(!PrimeRateManager.showPrimeOrRate((Activity)this.context)) {
         if(this.oldListener != null) {
            this.oldListener.onPreferenceClick(preference);
         }

         return true;
      } else {
         return false;
      }
   }
}
