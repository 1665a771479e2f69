// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public abstract class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener, View.OnTouchListener {
    public static boolean isLongClickIOS;

    public PagedViewWithDraggableItems(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new UnsupportedOperationException("scaffold");
    }

    protected boolean beginDragging(View v) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public boolean onLongClick(View v) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        throw new UnsupportedOperationException("scaffold");
    }
}
