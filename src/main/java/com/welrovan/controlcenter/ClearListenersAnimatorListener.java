/*
 * When the panel's current animation ends, removes all of its listeners, this one included, and
 * then lets the panel finish its end-of-animation work.
 */
package com.welrovan.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ClearListenersAnimatorListener extends AnimatorListenerAdapter {

    private final ControlCenterView panel;

    ClearListenersAnimatorListener(ControlCenterView panel) {
        this.panel = panel;
    }

    public final void onAnimationEnd(Animator animation) {
        panel.currentAnimator.removeAllListeners();
        panel.onPanelAnimationEnd();
    }
}
