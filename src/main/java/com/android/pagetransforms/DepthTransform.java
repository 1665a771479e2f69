/*
 * Gives pages a depth effect. Pages with negative progress (positive in right-to-left layouts) get
 * a translation of width times progress, shrink toward scaleFactor along a DecayCurve, and fade
 * with an accelerating curve. All other pages fade with a decelerating curve at full scale.
 * Overscroll beyond the first or last page rotates that page around Y instead, at full size and
 * opacity. A page whose alpha reaches 0 is hidden.
 */
package com.android.pagetransforms;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.model.s.launcher.AppsCustomizePagedView;
import com.model.s.launcher.PagedView;

public final class DepthTransform implements PageTransform {
    private static float cameraDistance = 6500.0f;
    private static float scaleFactor = 0.74f;
    /**
     * Fraction of the width used as the pivot for edge overscroll; right-to-left layouts use 1
     * minus this value.
     */
    private static float pivotFraction = 0.65f;
    /**
     * Degrees of Y rotation per unit of overscroll progress.
     */
    private static float maxRotation = 22.0f;
    private DecelerateInterpolator decelerate = new DecelerateInterpolator(4.0f);
    private AccelerateInterpolator accelerate = new AccelerateInterpolator(0.9f);
    private DecayCurve curve = new DecayCurve();

    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
        boolean isLayoutRtl = pagedView.isLayoutRtl();
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            View pageAt = pagedView.getPageAt(i);
            if (pageAt != null) {
                float scrollProgress = pagedView.getScrollProgress(orientation, pageAt, i);
                float max = Math.max(0.0f, scrollProgress);
                float min = Math.min(0.0f, scrollProgress);
                float measuredWidth = isLayoutRtl ? ((float) pageAt.getMeasuredWidth()) * max : ((float) pageAt.getMeasuredWidth()) * min;
                // Weight from the DecayCurve with curvature 0.5. Progress -0.5 gives (1 - 0.5/1.0)
                // / (1 - 0.5/1.5) = 0.75.
                float applyCurve = isLayoutRtl ? this.curve.applyCurve(Math.abs(max)) : this.curve.applyCurve(Math.abs(min));
                // Edit mode in the apps view lowers the base scale to 0.9.
                float f = ((pagedView instanceof AppsCustomizePagedView) && ((AppsCustomizePagedView) pagedView).ismIsEditMode()) ? 0.9f : 1.0f;
                // Blends the base scale toward scaleFactor. Base 1 with weight 0.75 gives 1 - 0.75
                // + 0.74 * 0.75 = 0.805.
                float f2 = (f - applyCurve) + (scaleFactor * applyCurve);
                float interpolation;
                // Pages on the negative side fade with the accelerating curve of remaining
                // progress. Others use the decelerating curve of 1 - progress, so progress 0 gives
                // alpha 1.
                if (isLayoutRtl && scrollProgress > 0.0f) {
                    interpolation = this.accelerate.getInterpolation(1.0f - Math.abs(max));
                } else if (!isLayoutRtl && scrollProgress < 0.0f) {
                    interpolation = this.accelerate.getInterpolation(1.0f - Math.abs(scrollProgress));
                } else {
                    interpolation = this.decelerate.getInterpolation(1.0f - scrollProgress);
                }
                pageAt.setCameraDistance(cameraDistance * pagedView.getDensity());
                int measuredWidth2 = pageAt.getMeasuredWidth();
                int measuredHeight = pageAt.getMeasuredHeight();
                float f3 = isLayoutRtl ? 1.0f - pivotFraction : pivotFraction;
                // z marks overscroll on the first page's side and z2 on the last page's side; both
                // are mirrored for right-to-left layouts.
                boolean z = isLayoutRtl ? scrollProgress > 0.0f : scrollProgress < 0.0f;
                boolean z2 = isLayoutRtl ? scrollProgress < 0.0f : scrollProgress > 0.0f;
                if (i == 0 && z) {
                    // Overscroll past the first page: rotate instead of fading
                    pageAt.setPivotX(((float) measuredWidth2) * f3);
                    pageAt.setRotationY(-maxRotation * scrollProgress);
                    interpolation = 1.0f;
                    measuredWidth = 0.0f;
                    f2 = 1.0f;
                } else if (i == pagedView.getChildCount() - 1 && z2) {
                    // Overscroll past the last page: rotate instead of fading
                    pageAt.setPivotX(((float) measuredWidth2) * (1.0f - f3));
                    pageAt.setRotationY(-maxRotation * scrollProgress);
                    interpolation = 1.0f;
                    measuredWidth = 0.0f;
                    f2 = 1.0f;
                } else {
                    pageAt.setPivotY(((float) measuredHeight) / 2.0f);
                    pageAt.setPivotX(((float) measuredWidth2) / 2.0f);
                    // A centred pivot and zero rotation undo any overscroll rotation left from an
                    // earlier frame.
                    pageAt.setRotationY(0.0f);
                }
                pageAt.setTranslationX(measuredWidth);
                pageAt.setScaleX(f2);
                pageAt.setScaleY(f2);
                pageAt.setAlpha(interpolation);
                // Alpha exactly 0 sets INVISIBLE (4); any other alpha restores VISIBLE (0) if the
                // page was not already visible.
                if (interpolation == 0.0f) {
                    pageAt.setVisibility(4);
                } else if (pageAt.getVisibility() != 0) {
                    pageAt.setVisibility(0);
                }
            }
        }
    }
}
