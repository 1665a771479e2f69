/*
 * Makes the panel INVISIBLE when the animation ends, keeping its layout space. Android also calls
 * onAnimationEnd after a cancel, so a cancelled animation hides the panel too.
 */
package com.welrovan.controlcenter;

import android.animation.Animator;
import android.view.View;

final class HideOnAnimationEndListener implements Animator.AnimatorListener {

    private final ControlCenterView panel;

    HideOnAnimationEndListener(ControlCenterView panel) {
        this.panel = panel;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        panel.setVisibility(View.INVISIBLE);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}
