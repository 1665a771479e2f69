package com.welrovan.theme.store;

final class MineTabSelectSecond implements RippleView.RippleListener {

    final MineTabActivity activity;

    MineTabSelectSecond(MineTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRippleComplete() {
        activity.selectPage(1);
    }
}
