/*
 * Scales every page overlapping the viewport window around scrollX, including the current page, by
 * one minus its absolute scroll progress.
 */
package com.android.pagetransforms;

import android.view.View;

import com.model.s.launcher.PagedView;

public final class NeighborScaleTransform implements PageTransform {
    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
        int viewportWidth = pagedView.getViewportWidth();
        int scrollX = pagedView.getScrollX();
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            int i2 = i * viewportWidth;
            if (i2 <= scrollX + viewportWidth && i2 + viewportWidth >= scrollX) {
                View pageAt = pagedView.getPageAt(i);
                // Progress -0.25 gives scale 0.75. The abs turns the negative value from progress
                // beyond ±1 into a positive scale.
                float hypot = 1.0f - (Math.abs(pagedView.getScrollProgress(orientation, pageAt, i)));
                pageAt.setScaleX(Math.abs(hypot));
                pageAt.setScaleY(Math.abs(hypot));
            } else if (((scrollX >= 0 || i != pagedView.getChildCount() - 1) && (scrollX <= (pagedView.getChildCount() - 1) * viewportWidth || i != 0))) {
            } else {
                View pageAt2 = pagedView.getPageAt(i);
                float hypot2 = 1.0f - (Math.abs(pagedView.getScrollProgress(orientation, pageAt2, i)));
                pageAt2.setScaleX(Math.abs(hypot2));
                pageAt2.setScaleY(Math.abs(hypot2));
            }
        }
    }
}
