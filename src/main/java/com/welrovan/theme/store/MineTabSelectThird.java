/*
 * Switches MineTabActivity to page 2 once the third tab's ripple animation completes, so the page
 * changes after the touch feedback.
 */
package com.welrovan.theme.store;

import com.example.search.view.RippleView;

final class MineTabSelectThird implements RippleView.RippleListener {

    final MineTabActivity activity;

    MineTabSelectThird(MineTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        activity.selectPage(2);
    }
}
