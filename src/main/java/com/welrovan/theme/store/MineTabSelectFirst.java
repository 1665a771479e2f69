package com.welrovan.theme.store;

final class MineTabSelectFirst implements RippleView.RippleListener {

    final MineTabActivity activity;

    MineTabSelectFirst(MineTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRippleComplete() {
        activity.selectPage(0);
    }
}
