/*
 * Switches MineTabActivity to page 1 once the second tab's ripple animation completes, so the page
 * changes after the touch feedback.
 */
package com.welrovan.theme.store;

import com.example.search.view.RippleView;

final class MineTabSelectSecond implements RippleView.RippleListener {

    final MineTabActivity activity;

    MineTabSelectSecond(MineTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        activity.selectPage(1);
    }
}
