package com.model.s.launcher;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.util.GestureActionUtil;

/**
 * Reports the settings click, then picks which settings screen to open from the current edit mode.
 */
final class LauncherEditModeSettingsRunnable implements Runnable {

    final LauncherSettingsButtonClickListener launcher;

    LauncherEditModeSettingsRunnable(LauncherSettingsButtonClickListener a0) {
        this.launcher = a0;
    }

    @Override
    public final void run() {
        StatReporter.reportTypedStat(this.launcher.launcher, "202006_edit_mode_click", "os13setting");
        // Edit modes 2, 3 and 4 open the system settings and report an extra stat. Every other
        // mode opens the launcher's own settings.
        if (this.launcher.launcher.mCurOverviewEditMode == 2 || this.launcher.launcher.mCurOverviewEditMode == 4 || this.launcher.launcher.mCurOverviewEditMode == 3) {
            GestureActionUtil.startSystemSettings(this.launcher.launcher);
            StatReporter.reportTypedStat(this.launcher.launcher.getApplicationContext(), "editMode", "SYS_setting");
        } else {
            Launcher.isGalaxySTheme();
            this.launcher.launcher.startSettings();
        }
    }
}
