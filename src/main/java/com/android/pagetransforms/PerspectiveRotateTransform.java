/*
 * Rotates pages in the screen plane, 12.5 degrees per unit of scroll progress, around a pivot far
 * above the page (positive) or far below it (negative). Each page is also translated by its width
 * times progress. The distant pivot turns the rotation into a shallow arc. Index 0 is skipped in a
 * Workspace with swipe-left enabled.
 */
package com.android.pagetransforms;

import android.view.View;

import com.model.s.launcher.PagedView;
import com.model.s.launcher.Workspace;

public final class PerspectiveRotateTransform implements PageTransform {
    private boolean positive;

    public PerspectiveRotateTransform(boolean positive) {
        this.positive = positive;
    }

    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
        TransformManager.getInstance();
        int swipeLeftFlag = TransformManager.getSwipeLeftFlag(pagedView instanceof Workspace);
        for (int i = swipeLeftFlag; i < pagedView.getChildCount(); i++) {
            View pageAt = pagedView.getPageAt(i);
            if (pageAt != null) {
                float scrollProgress = pagedView.getScrollProgress(orientation, pageAt, i);
                float f = (this.positive ? 12.5f : -12.5f) * scrollProgress;
                float measuredWidth = ((float) pageAt.getMeasuredWidth()) * scrollProgress;
                // Distance of the rotation pivot from the page edge
                float measuredWidth2 = (((float) pageAt.getMeasuredWidth()) * 0.5f) / ((float) Math.tan(Math.toRadians(6.25d)));
                pageAt.setPivotX(((float) pageAt.getMeasuredWidth()) * 0.5f);
                if (this.positive) {
                    // The pivot sits above the top edge when positive, and below the bottom edge
                    // otherwise. With width 1080 the distance is 540 / tan(6.25°), about 4930.
                    pageAt.setPivotY(-measuredWidth2);
                } else {
                    pageAt.setPivotY(((float) pageAt.getMeasuredHeight()) + measuredWidth2);
                }
                pageAt.setRotation(f);
                pageAt.setTranslationX(measuredWidth);
            }
        }
    }
}
