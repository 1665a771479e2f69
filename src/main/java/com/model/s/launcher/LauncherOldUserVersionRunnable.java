/*
 * For users AppUtil reports as old, stores the current version and saves the charging slide time;
 * other users are left unchanged.
 */
package com.model.s.launcher;

import com.lib.ch.ChargingVersionService;
import com.model.s.launcher.util.AppUtil;

final class LauncherOldUserVersionRunnable implements Runnable {
    final Launcher launcher;

    LauncherOldUserVersionRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        if (AppUtil.isOldUser(this.launcher)) {
            AppUtil.setCurrentVersion(this.launcher);
            ChargingVersionService.saveChargingFBSlideTime(this.launcher);
        }
    }
}
