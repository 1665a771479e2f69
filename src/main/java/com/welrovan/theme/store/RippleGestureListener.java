package com.welrovan.theme.store;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.example.search.view.RippleView;

/**
 * RippleView 的手势监听——长按时交给 RippleView 处理触摸事件并触发波纹。
 */
final class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RippleView rippleView;

    RippleGestureListener(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true consumes taps so the detector keeps tracking the gesture.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // A long press starts the ripple too; RippleView starts it itself on a tap.
        rippleView.animateRipple(e);
        rippleView.setRippleOnClick(Boolean.TRUE);
    }
}
