/*
 * Turns each page around Y by 12.5 degrees per unit of progress, with the sign set by positive.
 * The pivot slides across the width as progress changes.
 */
package com.android.pagetransforms;

import android.view.View;

import com.model.s.launcher.PagedView;

public final class TiltTransform implements PageTransform {
    private boolean positive;

    public TiltTransform(boolean positive) {
        this.positive = positive;
    }

    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            View pageAt = pagedView.getPageAt(i);
            if (pageAt != null) {
                float scrollProgress = pagedView.getScrollProgress(orientation, pageAt, i);
                float f = this.positive ? 12.5f : -12.5f;
                float f2 = scrollProgress * f;
                // Pivot x is half the width times (progress + 1): -1 gives the left edge, 0 the
                // centre and 1 the right edge.
                float measuredWidth = (((float) pageAt.getMeasuredWidth()) * 0.5f) * (scrollProgress + 1.0f);
                float measuredHeight = ((float) pageAt.getMeasuredHeight()) * 0.5f;
                pageAt.setPivotX(measuredWidth);
                pageAt.setPivotY(measuredHeight);
                pageAt.setRotationY(f2);
            }
        }
    }
}
