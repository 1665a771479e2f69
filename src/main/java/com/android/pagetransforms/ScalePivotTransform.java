/*
 * Squeezes each page horizontally to one minus its absolute scroll progress, leaving its height
 * unchanged. It anchors on the left edge for negative progress and on the right edge otherwise.
 */
package com.android.pagetransforms;

import android.view.View;

import com.model.s.launcher.PagedView;

public final class ScalePivotTransform implements PageTransform {
    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            View pageAt = pagedView.getPageAt(i);
            if (pageAt != null) {
                float scrollProgress = pagedView.getScrollProgress(orientation, pageAt, i);
                pageAt.setScaleX(1.0f - Math.abs(scrollProgress));
                float f = 0.0f;
                if (!(scrollProgress < 0.0f)) {
                    f = (float) pageAt.getMeasuredWidth();
                }
                // The order relative to setScaleX does not matter, because the view applies pivot
                // and scale together when drawing.
                pageAt.setPivotX(f);
                pageAt.setPivotY(((float) pageAt.getMeasuredHeight()) / 2.0f);
            }
        }
    }
}
