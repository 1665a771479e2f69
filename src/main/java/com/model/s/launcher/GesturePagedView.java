package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The dock's paged view: pages run across, or down when {@link #mVertical} is set, and a swipe
 * across the paging direction (up or down on a horizontal dock) is a gesture instead of a scroll.
 * While a gesture runs the touch state is {@link #TOUCH_STATE_GESTURE}; the subclass handles its
 * events.
 */
public abstract class GesturePagedView extends PagedView {
    /** A swipe across the pages is under way. */
    protected static final int TOUCH_STATE_GESTURE = 5;

    /** Pages are stacked from top to bottom (the dock at the side of a landscape screen). */
    protected boolean mVertical;

    public GesturePagedView(Context context) {
        this(context, null);
    }

    public GesturePagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GesturePagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    boolean isVerticalPaging() {
        return mVertical;
    }

    @Override
    protected void determineScrollingStart(MotionEvent ev, float touchSlopScale) {
        super.determineScrollingStart(ev, touchSlopScale);
        if (mTouchState == TOUCH_STATE_REST) {
            determineGestureStart(ev);
        }
    }

    protected void determineGestureStart(MotionEvent ev) {
        determineGestureStart(ev, 1.0f);
    }

    /**
     * Starts a gesture once the finger moved across the pages farther than the touch slop times
     * {@code touchSlopScale}.
     */
    protected void determineGestureStart(MotionEvent ev, float touchSlopScale) {
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        float across = mVertical ? Math.abs(ev.getX(pointerIndex) - mDownMotionX)
                : Math.abs(ev.getY(pointerIndex) - mDownMotionY);
        if (across > Math.round(touchSlopScale * mTouchSlop)) {
            mTouchState = TOUCH_STATE_GESTURE;
            cancelCurrentPageLongPress();
        }
    }
}
