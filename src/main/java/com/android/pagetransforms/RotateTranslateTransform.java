/*
 * Spins each page in the screen plane, 180 degrees per unit of scroll progress.
 */
package com.android.pagetransforms;

import android.view.View;

import com.model.s.launcher.PagedView;

public final class RotateTranslateTransform implements PageTransform {
    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            View pageAt = pagedView.getPageAt(i);
            if (pageAt != null) {
                float scrollProgress = pagedView.getScrollProgress(orientation, pageAt, i);
                float f = 180.0f * scrollProgress;
                pageAt.setRotation(f);
                // When the view is taller than it is wide, pages also shift by half the
                // height-width difference times -progress. Example: 1920x1080 at progress 0.5
                // gives -210.
                if (pagedView.getMeasuredHeight() > pagedView.getMeasuredWidth()) {
                    pageAt.setTranslationX(-scrollProgress * (((float) (pagedView.getMeasuredHeight() - pagedView.getMeasuredWidth())) / 2.0f));
                }
            }
        }
    }
}
