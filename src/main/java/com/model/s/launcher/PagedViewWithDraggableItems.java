package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A paged view whose items can be picked up: by a long press, or by pulling an item upward out of
 * the pages. The items register this view as their long-click and touch listener; the subclass
 * starts the drag in {@link #beginDragging(View)}.
 */
public abstract class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener,
        View.OnTouchListener {
    /** An item is pulled when the finger moves up at least this steeply (rise over run). */
    private static final float DRAG_SLOPE_THRESHOLD = 0.45f;

    /** The drawer's iOS-style long press is showing; the drawer host takes every touch meanwhile. */
    public static boolean isLongClickIOS;

    private View mLastTouchedItem;
    private boolean mIsDragging;
    private boolean mIsDragEnabled;

    public PagedViewWithDraggableItems(Context context) {
        this(context, null);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Starts dragging {@code v}; false when a drag is already under way. */
    protected boolean beginDragging(View v) {
        boolean wasDragging = mIsDragging;
        mIsDragging = true;
        return !wasDragging;
    }

    protected void cancelDragging() {
        mIsDragging = false;
        mLastTouchedItem = null;
        mIsDragEnabled = false;
    }

    private void handleTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelDragging();
                mIsDragEnabled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState != TOUCH_STATE_SCROLLING && !mIsDragging && mIsDragEnabled) {
                    determineDraggingStart(ev);
                }
                break;
            default:
                break;
        }
    }

    /** Pulling the touched item up, farther than the touch slop and steeply enough, picks it up. */
    private void determineDraggingStart(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1 || mLastTouchedItem == null) {
            return;
        }
        float xDiff = Math.abs(ev.getX(pointerIndex) - mLastMotionX);
        float yDiff = Math.abs(ev.getY(pointerIndex) - mLastMotionY);
        boolean yMoved = yDiff > mTouchSlop;
        boolean isUpwardMotion = ev.getY(pointerIndex) < mLastMotionY && yDiff > xDiff * DRAG_SLOPE_THRESHOLD;
        if (yMoved && isUpwardMotion) {
            beginDragging(mLastTouchedItem);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mLastTouchedItem = v;
        mIsDragEnabled = true;
        return false;
    }

    /** A long press picks the item up, unless the pages are moving. */
    @Override
    public boolean onLongClick(View v) {
        if (!v.isInTouchMode() || mNextPage != INVALID_PAGE) {
            return false;
        }
        return beginDragging(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelDragging();
        super.onDetachedFromWindow();
    }
}
