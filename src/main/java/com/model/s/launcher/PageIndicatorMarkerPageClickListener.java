/*
 * Click listener bound to one fixed page index. A click sets the workspace's current page to that
 * index, moves the indicator's active marker away from the previous page, scrolls the workspace
 * there and records a stat. A null workspace turns the click into a no-op.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.analytics.StatReporter;

final class PageIndicatorMarkerPageClickListener implements View.OnClickListener {
    final PageIndicator pageIndicator;
    final int index;
    final Workspace workspace;

    PageIndicatorMarkerPageClickListener(PageIndicator indicator, Workspace workspace, int index) {
        this.pageIndicator = indicator;
        this.workspace = workspace;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        if(this.workspace == null) {
            return;
        }

        // Read before mCurrentPage is overwritten, so that setActiveMarker still receives the old
        // page.
        int previous = this.workspace.getCurrentPage();
        Workspace workspace = this.workspace;
        workspace.mCurrentPage = index;
        this.pageIndicator.setActiveMarker(this.index, previous);
        this.workspace.moveToScreen(this.index);
        StatReporter.reportSimpleStat(this.pageIndicator.getContext(), "202006_click_desktop_indicator");
    }
}
