/*
 * Chains animations by starting the given AnimatorSet when the listened-to animation ends. A null
 * set means nothing further runs.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class ReorderSetStartListener extends AnimatorListenerAdapter {
    final CellLayout cellLayout;
    final AnimatorSet animatorBigset;

    ReorderSetStartListener(CellLayout layout, AnimatorSet set) {
        cellLayout = layout;
        animatorBigset = set;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        if (animatorBigset != null) {
            animatorBigset.start();
        }
        super.onAnimationEnd(animation);
    }
}
