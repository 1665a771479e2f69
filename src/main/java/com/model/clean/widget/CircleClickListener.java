/*
 * Click handler that starts a clean on the circle unless the launcher workspace is in overview
 * mode or the circle is already marked busy.
 */
package com.model.clean.widget;

import android.view.View;

import com.model.s.launcher.Launcher;

final class CircleClickListener implements View.OnClickListener {
    final ClearViewIconCircle circle;

    CircleClickListener(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onClick(View view) {
        // A context that is not a Launcher, or a missing workspace, skips the overview check and
        // goes straight to the busy check.
        if (!(this.circle.launcherContext instanceof Launcher) || ((Launcher) this.circle.launcherContext).mWorkspace == null || !((Launcher) this.circle.launcherContext).mWorkspace.isInOverviewMode()) {
            if (!this.circle.busy) {
                ClearViewIconCircle.markBusy(this.circle);
                this.circle.startCleanTask();
            }
        }
    }
}
