/*
 * Hides the status bar, choosing a path by platform level.
 */
package com.model.s.launcher;

import android.os.Build;

import com.model.s.launcher.util.GestureActionUtil;

final class LauncherHideNotificationBarRunnable implements Runnable {
    final Launcher launcher;

    LauncherHideNotificationBarRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        // API 16 and up uses the launcher's own hideNotificationBar; older levels switch to full
        // screen instead.
        if (Build.VERSION.SDK_INT >= 16) {
            this.launcher.hideNotificationBar();
            return;
        }
        GestureActionUtil.setFullScreen(this.launcher, true);
        // Shows the status-bar clone only when the launcher has it enabled.
        if (this.launcher.isShowStatusBarClone) {
            this.launcher.setStatusBarCloneVisibility(Boolean.valueOf(true));
        }
    }
}
