/*
 * Keeps the current page at full size and scales each nearby page by one minus its absolute scroll
 * progress, so pages shrink as they move away.
 */
package com.android.pagetransforms;

import android.view.View;

import com.model.s.launcher.PagedView;

public final class CurrentPageScaleTransform implements PageTransform {
    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
        int viewportWidth = pagedView.getViewportWidth();
        int scrollX = pagedView.getScrollX();
        int currentPage = pagedView.getCurrentPage();
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            int i2 = i * viewportWidth;
            // Scaled pages are those overlapping the window around scrollX, plus the last page
            // when scrollX is negative and the first page when scrolled past the last page's
            // start.
            if (i2 <= scrollX + viewportWidth && i2 + viewportWidth >= scrollX
                    || scrollX < 0 && i == pagedView.getChildCount() - 1
                    || scrollX > (pagedView.getChildCount() - 1) * viewportWidth && i == 0) {
                View pageAt = pagedView.getPageAt(i);
                float scrollProgress = 1.0f;
                // Example: progress 0.4 gives scale 0.6, while the current page stays at 1.
                if (i != currentPage) {
                    scrollProgress = 1.0f - Math.abs(pagedView.getScrollProgress(orientation, pageAt, i));
                }
                pageAt.setScaleX(Math.abs(scrollProgress));
                pageAt.setScaleY(Math.abs(scrollProgress));
            }
        }
    }
}
