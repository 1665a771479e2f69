/*
 * Removes the search ring view from the CellLayout's shortcuts-and-widgets container once the
 * animation ends, so the ring stays visible through the whole animation. A null ring is skipped.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SearchRingRemoveListener extends AnimatorListenerAdapter {
    final CellLayout cellLayout;
    final SearchRingView ringView;

    SearchRingRemoveListener(CellLayout layout, SearchRingView ring) {
        cellLayout = layout;
        ringView = ring;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        if (ringView != null) {
            cellLayout.mShortcutsAndWidgets.removeView(ringView);
        }
        super.onAnimationEnd(animation);
    }
}
