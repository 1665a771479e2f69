/*
 * Drives a vertical show animation: at start the main layout is set to offset and the panel made
 * opaque. On end or cancel, the layout returns to translation 0 and drops its layer type.
 */
package com.welrovan.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class SlideYAnimatorListener extends AnimatorListenerAdapter {

    private final ControlCenterView panel;

    private final int offset;

    SlideYAnimatorListener(ControlCenterView panel, int offset) {
        this.panel = panel;
        this.offset = offset;
    }

    /**
     * Cancel mirrors end, so an interrupted show still lands at rest.
     */
    public final void onAnimationCancel(Animator animator) {
        panel.mainPanelLayout.setTranslationY(0F);
        panel.mainPanelLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public final void onAnimationEnd(Animator animator) {
        panel.mainPanelLayout.setTranslationY(0F);
        panel.mainPanelLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public final void onAnimationStart(Animator animator) {
        panel.mainPanelLayout.setTranslationY(offset);
        panel.setAlpha(1F);
    }
}
