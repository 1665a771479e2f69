/*
 * Clears the outline animator's tag when its animation ends at alpha 0. The alpha listener then
 * sees a null tag and cancels any further updates.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

final class DragOutlineFadeListener extends AnimatorListenerAdapter {
    final CellLayout cellLayout;
    final InterruptibleInOutAnimator anim;

    DragOutlineFadeListener(CellLayout layout, InterruptibleInOutAnimator animator) {
        cellLayout = layout;
        anim = animator;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // An end at any other value, such as a completed fade-in, keeps the bitmap.
        if (((Float) ((ValueAnimator)animation).getAnimatedValue()).floatValue() == 0.0f) {
            anim.setTag(null);
        }
    }
}
