/*
 * Runnable that calls invalidate() on the RippleView given to its constructor, making that view
 * redraw whenever it runs.
 */
package com.welrovan.sidebar.view;

import com.example.search.view.RippleView;

final class InvalidateRunnable implements Runnable {

    private final RippleView rippleView;

    InvalidateRunnable(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public final void run() {
        rippleView.invalidate();
    }
}
