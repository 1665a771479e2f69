// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;

public class FolderPagedView extends PagedView {
    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public String getAccessibilityDescription() {
        throw new UnsupportedOperationException("scaffold");
    }

    public CellLayout getCurrentCellLayout() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void realTimeReorder(int empty, int target) {
        throw new UnsupportedOperationException("scaffold");
    }
}
