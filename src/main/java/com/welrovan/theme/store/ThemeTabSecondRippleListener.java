package com.welrovan.theme.store;

import com.example.search.view.RippleView;

final class ThemeTabSecondRippleListener implements RippleView.RippleListener {

    final ThemeTabActivity activity;

    ThemeTabSecondRippleListener(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        activity.setCurrentTab(1);
    }
}
