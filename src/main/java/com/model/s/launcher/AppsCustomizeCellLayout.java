// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;

public class AppsCustomizeCellLayout extends CellLayout implements Page {
    public CharSequence mTabtag;

    public AppsCustomizeCellLayout(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public AppsCustomizeCellLayout(Launcher launcher, PagedViewWithDraggableItems pagedView, String tabTag) {
        super(launcher);
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public int getPageChildCount() {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void removeAllViewsOnPage() {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getHeightGap() {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getWidthGap() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void jumpToPosition(int position) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void syncPageItems() {
        throw new UnsupportedOperationException("scaffold");
    }
}
