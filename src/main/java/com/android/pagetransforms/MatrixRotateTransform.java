/*
 * Rotates each page around Y by 12.5 degrees per unit of scroll progress. It shifts the page by
 * the offset TransformManager computes for that angle and the page size. Index 0 is skipped in a
 * Workspace with swipe-left enabled.
 */
package com.android.pagetransforms;

import android.view.View;

import com.model.s.launcher.PagedView;
import com.model.s.launcher.Workspace;

public final class MatrixRotateTransform implements PageTransform {
    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
        TransformManager.getInstance();
        int swipeLeftFlag = TransformManager.getSwipeLeftFlag(pagedView instanceof Workspace);
        for (int i = swipeLeftFlag; i < pagedView.getChildCount(); i++) {
            View pageAt = pagedView.getPageAt(i);
            if (pageAt != null) {
                // Example: progress 0.8 gives 10 degrees.
                float f = 12.5f * pagedView.getScrollProgress(orientation, pageAt, i);
                pageAt.setTranslationX(TransformManager.getInstance().computeScrollOffset(f, pageAt.getWidth(), pageAt.getHeight()));
                pageAt.setRotationY(f);
            }
        }
    }
}
