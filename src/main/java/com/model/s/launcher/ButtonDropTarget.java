package com.model.s.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.model.s10.launcher.R;

/**
 * A labelled button of the drop target bar (remove, edit) that a dragged item can be dropped on.
 * It is a drop target and hears each drag's start and end; it takes part in a drag only while
 * active (mActive, decided at the drag's start) and shown.
 */
public class ButtonDropTarget extends TextView implements DropTarget, DragController.DragListener {
    /** How long the icon takes to turn to its hover look, in ms. */
    protected final int mTransitionDuration;
    public Launcher mLauncher;
    /** Whether the dragged item can be dropped here. */
    protected boolean mActive;
    /** The colour of the label, and of the dragged item, while a drag is over the button. */
    protected int mHoverColor = 0;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final Resources r = getResources();
        mTransitionDuration = r.getInteger(R.integer.drop_target_transition_duration);
    }

    /** Joins the button to the launcher and to its drags (as a drop target and a drag listener). */
    public void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        dragController.addDragListener(this);
        dragController.addDropTarget(this);
    }

    /** The button's icon: the first compound drawable set. */
    protected Drawable getCurrentDrawable() {
        final Drawable[] drawables = getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                return drawable;
            }
        }
        return null;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return false;
    }

    @Override
    public void onDrop(DragObject d) {
    }

    /**
     * The item was flung towards this button (the fling-to-delete target), vel being the fling's
     * velocity in pixels per second, from the drag layer point (x, y).
     */
    public void onFlingToDelete(DragObject d, int x, int y, PointF vel) {
    }

    @Override
    public void onDragEnter(DragObject d) {
        d.dragView.setColor(mHoverColor);
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
        d.dragView.setColor(0);
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public boolean isDropEnabled() {
        return mActive && isShown();
    }

    /**
     * Where the button's icon is, in the drag layer: the box of a view of viewWidth x viewHeight
     * centred on the icon (drawableWidth x drawableHeight) at the start of the button's label.
     */
    Rect getIconRect(int viewWidth, int viewHeight, int drawableWidth, int drawableHeight) {
        final DragLayer dragLayer = mLauncher.getDragLayer();

        // The button's box in the drag layer
        final Rect to = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(this, to);
        final int width = drawableWidth;
        final int height = drawableHeight;
        final int left;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            left = to.right - getPaddingRight() - width;
        } else {
            left = to.left + getPaddingLeft();
        }
        final int top = to.top + (getMeasuredHeight() - height) / 2;
        to.set(left, top, left + width, top + height);

        // The view is centred on the icon
        final int xOffset = -(viewWidth - width) / 2;
        final int yOffset = -(viewHeight - height) / 2;
        to.offset(xOffset, yOffset);
        return to;
    }
}
