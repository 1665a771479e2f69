/*
 * Restarts the launcher by killing its own process, after first reporting the
 * launcher_restart_from_setting stat and calling AnalyticsTracker.beforeRestart.
 */
package com.model.s.launcher;

import android.os.Process;
import android.preference.Preference;

import com.model.s.analytics.StatReporter;
import com.analytics.tracker.AnalyticsTracker;

final class LauncherSettingRestartLauncherClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcherSetting;

  LauncherSettingRestartLauncherClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcherSetting = paramLauncherSetting;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    StatReporter.reportSimpleStat(this.launcherSetting.getApplicationContext(), "launcher_restart_from_setting");
    AnalyticsTracker.beforeRestart(this.launcherSetting.getApplicationContext());
    // Anything that must happen before the restart has to come before this line, since killing the
    // current process means the return below is effectively never reached.
    Process.killProcess(Process.myPid());
    return false;
  }
}
