/*
 * Runnable to be posted that invalidates the RippleView, so each run schedules one redraw of the
 * current ripple frame.
 */
package com.welrovan.theme.store;

import com.example.search.view.RippleView;

/**
 * 波纹动画的帧回调——强制 RippleView 重绘以渲染当前帧。
 */
final class RippleInvalidateRunnable implements Runnable {
    final RippleView rippleView;

    RippleInvalidateRunnable(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void run() {
        rippleView.invalidate();
    }
}
