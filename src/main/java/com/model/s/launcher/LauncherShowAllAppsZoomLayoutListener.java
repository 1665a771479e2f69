/*
 * Global layout hook for the zoom show path. On the first layout pass it runs the start runnable
 * and then removes itself from the drawer's tree observer. Any exception from either call is
 * caught; if run threw, the removal is skipped and the next layout pass retries.
 */
package com.model.s.launcher;

import android.view.ViewTreeObserver;

final class LauncherShowAllAppsZoomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Launcher launcher;
    final Runnable startAnimRunnable;
    final AppsCustomizeTabHost toView;

    LauncherShowAllAppsZoomLayoutListener(Launcher launcher, Runnable runnable, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.launcher = launcher;
        this.startAnimRunnable = runnable;
        this.toView = appsCustomizeTabHost;
    }

    @Override
    public final void onGlobalLayout() {
        try {
            this.startAnimRunnable.run();
            this.toView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } catch (Exception e) {
            try {
                new StringBuilder("onGlobalLayout_").append(e.getMessage());
            } catch (Exception e2) {
            }
        }
    }
}
