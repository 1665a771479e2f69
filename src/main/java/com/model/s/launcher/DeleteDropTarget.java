// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;

public class DeleteDropTarget extends ButtonDropTarget {
    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new UnsupportedOperationException("scaffold");
    }

    public static boolean isWorkspaceFolder(DragObject d) {
        throw new UnsupportedOperationException("scaffold");
    }
}
