/*
 * Animator listener that makes the page indicator visible when the animation starts and, at the
 * end, either keeps it visible or hides it, depending on show.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PageIndicatorShowHideAnimatorListener extends AnimatorListenerAdapter {
    final boolean show;
    final PageIndicator pageIndicator;

    PageIndicatorShowHideAnimatorListener(PageIndicator indicator, boolean show) {
        this.pageIndicator = indicator;
        this.show = show;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so a hidden indicator still keeps its
        // layout space.
        int visibility = this.show ? 0 : 4;
        this.pageIndicator.setVisibility(visibility);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.pageIndicator.setVisibility(0);
    }
}
