package com.model.s.launcher;

import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.dialog.MaterialDialog;

/**
 * Confirm button of "restore default settings": every setting in the default preferences is
 * dropped, then the launcher restarts (as the restart entry does) so that it reads the defaults.
 */
final class LauncherSettingRestoreDefaultsConfirmListener implements View.OnClickListener {

    final LauncherSetting launcherSetting;
    final MaterialDialog dialog;

    LauncherSettingRestoreDefaultsConfirmListener(LauncherSetting launcherSetting, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PreferenceManager.getDefaultSharedPreferences(launcherSetting).edit().clear().commit();
        dialog.dismiss();
        AnalyticsTracker.beforeRestart(launcherSetting.getApplicationContext());
        Process.killProcess(Process.myPid());
    }
}
