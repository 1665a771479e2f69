/*
 * Handles the positive button of the default-launcher dialog built in
 * LauncherSettingAddNewAppsClickListener. It asks LauncherSetting to make this app the default
 * launcher, clears the shared summary-refresh flag and closes the dialog.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.util.Slog;

final class DefaultLauncherConfirmClickListener implements View.OnClickListener {
    final LauncherSettingAddNewAppsClickListener parent;
    final MaterialDialog dialog;

    DefaultLauncherConfirmClickListener(LauncherSettingAddNewAppsClickListener parent, MaterialDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Slog.logdebug("default_launcher", "default_launcher1");
        try {
            LauncherSetting.makeDefaultLauncherPre(parent.launcherSetting);
            // The flag is cleared before dismiss so DefaultLauncherDismissListener skips its
            // summary refresh once. If the call above throws, both this step and the dismiss are
            // skipped.
            parent.launcherSetting.isUpdataDefaultLauncherSummarry = false;
            dialog.dismiss();
        } catch (Exception e) {
            // デフォルトランチャーの設定で例外発生させないように
        }
    }
}
