/*
 * Flips each page 180 degrees per unit of scroll progress around its vertical centre line,
 * translating it with the scroll so it turns in place. Once progress passes ±0.5 the page faces
 * away and is moved far off screen. In the Workspace, index 0 is skipped when swipe-left is
 * enabled.
 */
package com.android.pagetransforms;

import android.view.View;

import com.model.s.launcher.PagedView;
import com.model.s.launcher.Workspace;

public final class FlipTransform implements PageTransform {
    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
        TransformManager.getInstance();
        // The start index is 1 only for a Workspace with swipe-left enabled.
        int swipeLeftFlag = TransformManager.getSwipeLeftFlag(pagedView instanceof Workspace);
        for (int i = swipeLeftFlag; i < pagedView.getChildCount(); i++) {
            View pageAt = pagedView.getPageAt(i);
            if (pageAt != null) {
                float scrollProgress = pagedView.getScrollProgress(orientation, pageAt, i);
                pageAt.setCameraDistance(pagedView.getDensity() * TransformManager.getInstance().getCameraDistance());
                pageAt.setPivotX(((float) pageAt.getMeasuredWidth()) * 0.5f);
                pageAt.setPivotY(((float) pageAt.getMeasuredHeight()) * 0.5f);
                pageAt.setRotationY(-180.0f * scrollProgress);
                if (!(scrollProgress >= -0.5f && scrollProgress <= 0.5f)) {
                    // Move the back-facing page far off screen
                    pageAt.setTranslationX(((float) pageAt.getMeasuredWidth()) * -30.0f);
                } else {
                    // Translation is width times progress. DepthTransform can leave a page
                    // INVISIBLE, so it is made VISIBLE again here.
                    pageAt.setTranslationX(((float) pageAt.getMeasuredWidth()) * scrollProgress);
                    if (pageAt.getVisibility() != 0) {
                        pageAt.setVisibility(0);
                    }
                }
            }
        }
    }
}
