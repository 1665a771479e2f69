/*
 * Runnable that makes the host's dismiss button invisible; value 4 is View.INVISIBLE, so the
 * button keeps its layout space.
 */
package com.model.s.launcher;

final class AppsCustomizeTabHostHideDismissButtonRunnable implements Runnable {
	final AppsCustomizeTabHost host;

	AppsCustomizeTabHostHideDismissButtonRunnable(AppsCustomizeTabHost host) {
		super();
		this.host = host;
	}

	@Override
	public final void run() {
		this.host.mDismissButtonView.setVisibility(4);
	}
}
