/*
 * Rotates each page around its Y axis by 90 degrees per unit of scroll progress, pivoting on one
 * vertical edge so adjacent pages fold like cube faces. The positive flag picks the rotation
 * direction. Only when it is true does the page get the manager's camera distance scaled by
 * density.
 */
package com.android.pagetransforms;

import android.view.View;

import com.model.s.launcher.PagedView;

public final class CubeTransform implements PageTransform {
    private boolean positive;

    public CubeTransform(boolean positive) {
        this.positive = positive;
    }

    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            View pageAt = pagedView.getPageAt(i);
            if (pageAt != null) {
                float scrollProgress = pagedView.getScrollProgress(orientation, pageAt, i);
                float f = this.positive ? 90.0f : -90.0f;
                float f2 = scrollProgress * f;
                if (this.positive) {
                    pageAt.setCameraDistance(pagedView.getDensity() * TransformManager.getInstance().getCameraDistance());
                }
                float f3 = 0.0f;
                // Pages at negative progress pivot on their left edge (x = 0); all others pivot on
                // their right edge.
                if (!(scrollProgress < 0.0f)) {
                    f3 = (float) pageAt.getMeasuredWidth();
                }
                pageAt.setPivotX(f3);
                pageAt.setPivotY(((float) pageAt.getMeasuredHeight()) * 0.5f);
                pageAt.setRotationY(f2);
            }
        }
    }
}
