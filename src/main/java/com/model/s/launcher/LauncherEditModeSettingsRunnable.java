/*
 * Delayed action of the edit-mode settings button, reached through the click listener that created
 * it. Edit modes 2, 3 and 4 open system settings and log a second event. Any other mode opens the
 * launcher's own settings.
 */
package com.model.s.launcher;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.util.GestureActionUtil;

final class LauncherEditModeSettingsRunnable implements Runnable {

    final LauncherSettingsButtonClickListener clickListener;

    LauncherEditModeSettingsRunnable(LauncherSettingsButtonClickListener a0) {
        this.clickListener = a0;
    }

    @Override
    public final void run() {
        StatReporter.reportTypedStat(this.clickListener.launcher, "202006_edit_mode_click", "os13setting");
        if (this.clickListener.launcher.mCurOverviewEditMode == 2 || this.clickListener.launcher.mCurOverviewEditMode == 4 || this.clickListener.launcher.mCurOverviewEditMode == 3) {
            GestureActionUtil.startSystemSettings(this.clickListener.launcher);
            // This second event goes through the application context under a separate category,
            // and only for the system-settings modes.
            StatReporter.reportTypedStat(this.clickListener.launcher.getApplicationContext(), "editMode", "SYS_setting");
        } else {
            Launcher.isGalaxySTheme();
            this.clickListener.launcher.startSettings();
        }
    }
}
