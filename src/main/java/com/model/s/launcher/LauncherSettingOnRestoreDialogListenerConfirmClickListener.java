package com.model.s.launcher;

import android.os.Process;
import android.view.View;
import android.widget.Toast;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.util.BackupUtil;
import com.model.s10.launcher.R;

/**
 * "Yes" of the restore question: the chosen backup's launcher.db and preferences are copied back,
 * then the launcher restarts (as the restart entry does) so that the restored files are read
 * instead of what is held in memory.
 */
final class LauncherSettingOnRestoreDialogListenerConfirmClickListener implements View.OnClickListener {

    final LauncherSetting.OnRestoreDialogListener listener;
    final MaterialDialog dialog;

    LauncherSettingOnRestoreDialogListenerConfirmClickListener(LauncherSetting.OnRestoreDialogListener listener, MaterialDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LauncherSetting setting = listener.owner;
        dialog.dismiss();
        try {
            BackupUtil.restoreData(setting, setting.inFiles[listener.clickItem]);
        } catch (Exception e) {
            Toast.makeText(setting, R.string.pref_more_restore_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        AnalyticsTracker.beforeRestart(setting.getApplicationContext());
        Process.killProcess(Process.myPid());
    }
}
