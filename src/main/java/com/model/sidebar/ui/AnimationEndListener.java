/*
 * Ends a SidebarWindow animation: when collapse is true it calls onShowDone at once, otherwise it
 * hands off to HideRunnable.
 */
package com.model.sidebar.ui;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    final SidebarWindow panel;
    final boolean collapse;

    AnimationEndListener(SidebarWindow panel, boolean collapse) {
        this.panel = panel;
        this.collapse = collapse;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        if (!this.collapse) {
            // Posting defers onHideDone to a later pass of the container's message queue, after
            // this callback has returned.
            this.panel.container.post(new HideRunnable(this));
        } else {
            this.panel.onShowDone();
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
