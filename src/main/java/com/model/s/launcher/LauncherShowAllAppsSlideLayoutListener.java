/*
 * Waits for the next global layout of the drawer, then runs the start runnable once and
 * unregisters itself so later layouts do not restart the animation. If the runnable throws, the
 * exception is caught and the listener stays registered, so the next layout pass tries again.
 */
package com.model.s.launcher;

import android.view.ViewTreeObserver;

final class LauncherShowAllAppsSlideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Launcher launcher;
    final Runnable startAnimRunnable;
    final AppsCustomizeTabHost toView;

    LauncherShowAllAppsSlideLayoutListener(Launcher launcher, Runnable runnable, AppsCustomizeTabHost appsCustomizeTabHost) {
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
