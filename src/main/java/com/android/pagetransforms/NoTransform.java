/*
 * Leaves every page as it is, because transformPage has an empty body.
 */
package com.android.pagetransforms;

import com.model.s.launcher.PagedView;

public final class NoTransform implements PageTransform {
    @Override
    public final void transformPage(PagedView pagedView, int orientation) {
    }
}
