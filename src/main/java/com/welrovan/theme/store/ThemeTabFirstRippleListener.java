package com.welrovan.theme.store;

import com.example.search.view.RippleView;

final class ThemeTabFirstRippleListener implements RippleView.RippleListener {

    final ThemeTabActivity activity;

    ThemeTabFirstRippleListener(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        activity.setCurrentTab(0);
    }
}
