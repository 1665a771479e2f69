package com.welrovan.sidebar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.example.search.view.RippleView;

/**
 * Single taps are claimed with no action here (RippleView starts their ripple itself). A long press
 * starts the ripple and passes the long click on.
 */
final class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final RippleView rippleView;

    RippleGestureListener(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        rippleView.animateRipple(event);
        rippleView.setRippleOnClick(true);
    }
}
