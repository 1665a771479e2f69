/*
 * Makes no visual change: it only asks the PagedView for each non-null page's scroll progress and
 * discards the result.
 */
package com.android.pagetransforms;

import android.view.View;

import com.model.s.launcher.PagedView;

public final class IdleTransform implements PageTransform {
    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            View pageAt = pagedView.getPageAt(i);
            if (pageAt != null) {
                pagedView.getScrollProgress(orientation, pageAt, i);
            }
        }
    }
}
