package com.welrovan.theme.store;

final class MineTabSelectThird implements RippleView.RippleListener {

    final MineTabActivity activity;

    MineTabSelectThird(MineTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRippleComplete() {
        activity.selectPage(2);
    }
}
