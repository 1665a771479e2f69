/*
 * Runnable that asks the given ripple view to redraw itself when it runs.
 */
package com.example.search.view;

final class InvalidateRunnable implements Runnable {
	final RippleView rippleView;

	InvalidateRunnable(RippleView view) {
		this.rippleView = view;
	}

	@Override
	public final void run() {
		this.rippleView.invalidate();
	}
}
