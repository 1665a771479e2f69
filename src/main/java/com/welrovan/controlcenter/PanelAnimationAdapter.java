/*
 * Only forwards the end callback to the base adapter, whose handlers are empty, so attaching it
 * changes nothing about the animation.
 */
package com.welrovan.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PanelAnimationAdapter extends AnimatorListenerAdapter {

    private final ControlCenterView panel;

    PanelAnimationAdapter(ControlCenterView panel) {
        this.panel = panel;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
