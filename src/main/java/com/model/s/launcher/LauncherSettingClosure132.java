/*
 * Handles a tap on the view it is set on. When LauncherSetting.isCharge is set the user only sees
 * the prime_user toast; otherwise ABCPrimeFeaturesPrefActivity is started.
 */
package com.model.s.launcher;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.model.s.analytics.StatReporter;
import com.model.s10.launcher.R;

final class LauncherSettingClosure132
  implements View.OnClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingClosure132(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.launcherSetting.isCharge) {
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.launcherSetting, R.string.prime_user, 0).show();
    } else {
      ABCPrimeFeaturesPrefActivity.startActivity(this.launcherSetting);
    }
    // The tap is reported on both paths, and the label follows isCharge. For example, isCharge
    // true reports primeUser_clickSettingTopRightPrimeIcon under the Prime type.
    Context localContext;
    String str;
    if (this.launcherSetting.isCharge)
    {
      localContext = this.launcherSetting.getApplicationContext();
      str = "primeUser_clickSettingTopRightPrimeIcon";
    }
    else
    {
      localContext = this.launcherSetting.getApplicationContext();
      str = "notPrimeUser_clickSettingTopRightPrimeIcon";
    }
    StatReporter.reportTypedStat(localContext, "Prime", str);
  }
}
