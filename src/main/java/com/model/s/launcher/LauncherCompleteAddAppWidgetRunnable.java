/*
 * Finishes adding an app widget with the captured id and host view, then leaves spring-loaded drag
 * mode.
 */
package com.model.s.launcher;

import android.appwidget.AppWidgetHostView;

final class LauncherCompleteAddAppWidgetRunnable implements Runnable {
    final int appWidgetId;
    final AppWidgetHostView layout;
    final int resultCode;
    final Launcher launcher;

    LauncherCompleteAddAppWidgetRunnable(Launcher launcher, int i, AppWidgetHostView appWidgetHostView, int i2) {
        this.launcher = launcher;
        this.appWidgetId = i;
        this.layout = appWidgetHostView;
        this.resultCode = i2;
    }

    public final void run() {
        // Container and screen id come from mPendingAddInfo at run time, so the pending add must
        // still be set when this runs.
        this.launcher.completeAddAppWidget(this.appWidgetId, this.launcher.mPendingAddInfo.container, this.launcher.mPendingAddInfo.screenId, this.layout, this.launcher.mPendingAddWidgetInfo);
        // Any result code other than 0, which is Activity.RESULT_CANCELED, passes true.
        this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != 0, false);
    }
}
