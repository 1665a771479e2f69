/*
 * Broadcast receiver that unchecks the desktop infinite scrolling preference when it receives
 * ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW with extra_boolean set to true.
 */
package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class LauncherSettingSidebarGoogleNowReceiver
  extends BroadcastReceiver
{
  final LauncherSetting launcherSetting;

  LauncherSettingSidebarGoogleNowReceiver(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent == null) {
      return;
    }
    // TextUtils.equals tolerates a null action, and a missing extra counts as false. The
    // preference field is checked for null, so a broadcast that arrives while it is unset changes
    // nothing.
    if (TextUtils.equals(paramIntent.getAction(), "com.model.s10.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")
        && paramIntent.getBooleanExtra("extra_boolean", false)
        && this.launcherSetting.pref_destop_enable_infinite_scrolling != null)
    {
      this.launcherSetting.pref_destop_enable_infinite_scrolling.setChecked(false);
      this.launcherSetting.pref_destop_enable_infinite_scrolling.shouldCommit();
    }
  }
}
