/*
 * Runs when the default-launcher dialog closes and refreshes the default-launcher summary, unless
 * the confirm button has cleared isUpdataDefaultLauncherSummarry.
 */
package com.model.s.launcher;

import android.content.DialogInterface;

final class DefaultLauncherDismissListener implements android.content.DialogInterface.OnDismissListener {
    final LauncherSettingAddNewAppsClickListener parent;

    DefaultLauncherDismissListener(LauncherSettingAddNewAppsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (parent.launcherSetting.isUpdataDefaultLauncherSummarry)
            parent.launcherSetting.setDefaultLauncherSummary();
        // Resets the flag so the next dismissal refreshes the summary again.
        parent.launcherSetting.isUpdataDefaultLauncherSummarry = true;
    }
}
