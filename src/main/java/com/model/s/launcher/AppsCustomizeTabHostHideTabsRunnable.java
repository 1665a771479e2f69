/*
 * Runnable that hides the host's tab container with View.INVISIBLE (value 4), keeping its space in
 * the layout.
 */
package com.model.s.launcher;

final class AppsCustomizeTabHostHideTabsRunnable implements Runnable {
	final AppsCustomizeTabHost host;

	AppsCustomizeTabHostHideTabsRunnable(AppsCustomizeTabHost host) {
		super();
		this.host = host;
	}

	@Override
	public final void run() {
		this.host.mTabsContainer.setVisibility(4);
	}
}
