// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ButtonDropTarget extends TextView implements DropTarget {
    public boolean mActive;
    public int mHoverColor;
    public Launcher mLauncher;
    public int mTransitionDuration;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onDragEnter(DragObject d) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onDragExit(DragObject d) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public boolean isDropEnabled() {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onDrop(DragObject d) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onDragOver(DragObject d) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onDragStart(DragSource source, Object info) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onDragEnd() {
        throw new UnsupportedOperationException("scaffold");
    }

    public Drawable getCurrentDrawable() {
        throw new UnsupportedOperationException("scaffold");
    }
}
