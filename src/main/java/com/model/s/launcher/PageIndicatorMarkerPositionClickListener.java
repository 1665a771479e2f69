/*
 * Takes the target page from the clicked view's position in the indicator's mMarkers list, so the
 * third marker selects page 2. It then sets the workspace's current page, moves the active marker,
 * scrolls and records a stat.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.analytics.StatReporter;

final class PageIndicatorMarkerPositionClickListener implements View.OnClickListener {
    final PageIndicator pageIndicator;

    PageIndicatorMarkerPositionClickListener(PageIndicator indicator) {
        this.pageIndicator = indicator;
    }

    @Override
    public final void onClick(View v) {
        // Saved before mCurrentPage changes, so that the previously active marker can be cleared.
        int currentPage = this.pageIndicator.mWorkspace.getCurrentPage();
        this.pageIndicator.mWorkspace.mCurrentPage = this.pageIndicator.mMarkers.indexOf(v);
        PageIndicator pageIndicator = this.pageIndicator;
        pageIndicator.setActiveMarker(pageIndicator.mMarkers.indexOf(v), currentPage);
        this.pageIndicator.mWorkspace.moveToScreen(this.pageIndicator.mMarkers.indexOf(v));
        StatReporter.reportSimpleStat(this.pageIndicator.getContext(), "202006_click_desktop_indicator");
    }
}
