/*
 * Runnable that closes the given popup's window when it runs, so a dismissal can be posted.
 */
package com.example.search.view;

final class DismissRunnable implements Runnable {
	final ActionPopupWindow popup;

	DismissRunnable(ActionPopupWindow window) {
		this.popup = window;
	}

	@Override
	public final void run() {
		this.popup.popupWindow.dismiss();
	}
}
