/*
 * Switches MineTabActivity to page 0 once the first tab's ripple animation completes, so the page
 * changes after the touch feedback.
 */
package com.welrovan.theme.store;

import com.example.search.view.RippleView;

final class MineTabSelectFirst implements RippleView.RippleListener {

    final MineTabActivity activity;

    MineTabSelectFirst(MineTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        activity.selectPage(0);
    }
}
