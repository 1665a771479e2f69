/*
 * When the search ripple animation completes, starts the search through the launcher's
 * onSearchRequested, so search begins after the effect.
 */
package com.model.s.launcher;

import com.example.search.view.RippleView;

final class LauncherSearchRippleCallback implements RippleView.RippleCallback {
    final Launcher launcher;

    LauncherSearchRippleCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onComplete(RippleView rippleView) {
        this.launcher.onSearchRequested();
    }
}
