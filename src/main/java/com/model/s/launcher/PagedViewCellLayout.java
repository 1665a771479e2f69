// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.view.ViewGroup;

public class PagedViewCellLayout extends ViewGroup implements Page {
    public PagedViewCellLayout(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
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
}
