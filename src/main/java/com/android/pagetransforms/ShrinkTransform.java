/*
 * Scales pages uniformly by their progress. Positive mode shrinks them by 0.2 per unit. Negative
 * mode grows them by 0.1 per unit and shifts them against their progress by a tenth of their
 * width.
 */
package com.android.pagetransforms;

import android.view.View;

import com.model.s.launcher.PagedView;

public final class ShrinkTransform implements PageTransform {
    private boolean positive;

    public ShrinkTransform(boolean positive) {
        this.positive = positive;
    }

    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            View pageAt = pagedView.getPageAt(i);
            if (pageAt != null) {
                float scrollProgress = pagedView.getScrollProgress(orientation, pageAt, i);
                float f = this.positive ? -0.2f : 0.1f;
                // Example: progress 0.5 gives 0.9 when positive and 1.05 otherwise.
                float abs = 1.0f + (f * Math.abs(scrollProgress));
                if (!this.positive) {
                    pageAt.setTranslationX((0.1f * ((float) pageAt.getMeasuredWidth())) * -scrollProgress);
                }
                pageAt.setScaleX(abs);
                pageAt.setScaleY(abs);
            }
        }
    }
}
