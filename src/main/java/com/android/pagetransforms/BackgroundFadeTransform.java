/*
 * Tilts the pages near the scroll position around the Y axis and sets each page's background alpha
 * from that tilt. Once the scroll rests exactly on a page boundary, it clears every tilt and
 * settles the backgrounds. Nothing runs unless the viewport has a width and the second argument
 * differs from the value kept in lastPage. Background calls assume each child is a CellLayout.
 */
package com.android.pagetransforms;

import android.view.View;

import com.model.s.launcher.CellLayout;
import com.model.s.launcher.PagedView;

public final class BackgroundFadeTransform implements PageTransform {
    /**
     * Static, so all instances share it. It is overwritten with 8/9 of the viewport width before
     * each use.
     */
    private static float scrollRange = 480.0f;
    /**
     * Second argument of the last call that did work. It starts at 0, so a first call with 0 does
     * nothing.
     */
    private int lastPage;

    @Override
    public final void transformPage(PagedView pagedView, int i) {
        float f;
        int viewportWidth = pagedView.getViewportWidth();
        if (viewportWidth != 0 && this.lastPage != i) {
            this.lastPage = i;
            // Example: a viewport width of 1080 gives 960. The int product viewportWidth * 8 is
            // formed before widening to double.
            scrollRange = (float) (((double) (viewportWidth * 8)) / 9.0d);
            int scrollX = pagedView.getScrollX();
            for (int i2 = 0; i2 < pagedView.getChildCount(); i2++) {
                int i3 = i2 * viewportWidth;
                // A page at offset i3 is handled when it overlaps the window one viewport wide on
                // either side of scrollX.
                if (i3 <= scrollX + viewportWidth && i3 + viewportWidth >= scrollX) {
                    View childAt = pagedView.getChildAt(i2);
                    // The tilt grows by 10 degrees per scrollRange of distance. Example: width
                    // 1080, scrollX 540, page 1 at 1080 gives f2 = -((540 - 1080) / 960) * 10 =
                    // 5.625, so rotationY is -5.625.
                    float f2 = -(((float) (scrollX - i3)) / scrollRange) * 10.0f;
                    if (!(f2 > 90.0f) && !(f2 < -90.0f)) {
                        childAt.setRotationY(-f2);
                        // Alpha comes from the tilt: 5.625 gives f = 0.5625, and its square root
                        // is 0.75. Values above 1 drop by 1, and the result is floored at 0.3.
                        f = Math.abs(f2) / 10.0f;
                        if (f > 1.0f) {
                            f = (float) (((double) f) - 1.0d);
                        }
                        // Any exception, including a failed CellLayout cast, is swallowed so the
                        // remaining pages are still processed.
                        try {
                            float alpha = Math.max((float) Math.sqrt((double) f), 0.3f);
                            ((CellLayout) childAt).setBackgroundAlpha(alpha);
                        } catch (Exception unused) {
                        }
                    }
                }
            }
            boolean z = false;
            if (scrollX % viewportWidth == 0) {
                double d = (double) i;
                double d2 = (double) viewportWidth;
                Double.isNaN(d2);
                Double.isNaN(d);
                // Only animate the backgrounds when not resting at either end of the pages
                if (!(d - (d2 / 2.0d) <= 0.0d) || (pagedView.getCurrentPage() != 0 && pagedView.getCurrentPage() != 1)) {
                    // Total content width. With 5 pages of 1080 it is 5400, so the end threshold
                    // is 5400 - 540 = 4860.
                    double d3 = (double) (viewportWidth * pagedView.getChildCount());
                    Double.isNaN(d3);
                    Double.isNaN(d);
                    if (!(d - (d3 - (d2 / 2.0d)) >= 0.0d) || (pagedView.getCurrentPage() != pagedView.getChildCount() - 1 && pagedView.getCurrentPage() != pagedView.getChildCount() - 2)) {
                        z = true;
                    }
                }
                for (int i4 = 0; i4 < pagedView.getChildCount(); i4++) {
                    View childAt2 = pagedView.getChildAt(i4);
                    childAt2.setRotationY(0.0f);
                    try {
                        // When z holds, the current page and its two neighbours fade their
                        // backgrounds in with animation. Every other page, or every page when z is
                        // false, gets alpha 0.
                        if (z && (i4 == pagedView.getCurrentPage() || i4 == pagedView.getCurrentPage() - 1 || i4 == pagedView.getCurrentPage() + 1)) {
                            ((CellLayout) childAt2).setBackgroundAlphaWithAnim();
                        } else {
                            ((CellLayout) childAt2).setBackgroundAlpha(0.0f);
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }
    }
}
