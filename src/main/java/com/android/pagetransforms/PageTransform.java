/*
 * Contract for page effects: each implementation updates the pages of the given PagedView.
 */
package com.android.pagetransforms;

import com.model.s.launcher.PagedView;

public interface PageTransform {
    public void transformPage(PagedView pagedView, int orientation);
}
