// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.widget.GridLayout;

public class PagedViewGridLayout extends GridLayout implements Page {
    public PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public interface OnLayoutListener {
        void onLayout();
    }

    public int getCellCountX() {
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

    // Overridden so that callers in this package (EditModePagedView) may call it.
    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        throw new UnsupportedOperationException("scaffold");
    }
}
