/*
 * Starts a cleanup on click after logging an analytics event, but only when the owning view is not
 * already refreshing, so taps during a run do nothing.
 */
package com.welrovan.sidebar.view;

import android.view.View;

import com.analytics.tracker.AnalyticsTracker;

final class CleanupViewClickListener implements View.OnClickListener {
	final CleanupToolView owner;

	CleanupViewClickListener(CleanupToolView toolView) {
		owner = toolView;
	}

	@Override
	public final void onClick(View v) {
		if (!owner.refreshing) {
			AnalyticsTracker.logEvent(owner.context, "sidebar_click_memory");
			owner.startCleanup();
		}
	}

}
