package com.model.sidebar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Stands in for the horizontal list view library (a modified MeetMe HorizontalListView) that the
 * sidebar's swipe-to-dismiss pieces (SwipeDismissTouchListener, ListDataObserver, ListTouchListener,
 * LayoutRequestRunnable) are written against; no registry serves it. Only the members those pieces
 * call: its items side by side, scrolled and flung by gestureDetector (which ListTouchListener
 * feeds), the item under the finger shown pressed.
 */
public class HorizontalListView extends ViewGroup {

    final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int offset;
    private View touchedChild;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new Gestures());
        setOnTouchListener(new ListTouchListener(this));
    }

    /** The items changed: they are laid out again. */
    static void markDataChanged(HorizontalListView list) {
        list.requestLayout();
    }

    /** The data changed or went away: a fling in progress stops where it is. */
    static void resetDataState(HorizontalListView list) {
        list.scroller.forceFinished(true);
    }

    /** The item shown pressed under the finger is let go. */
    void releaseTouchedChild() {
        if (touchedChild != null) {
            touchedChild.setPressed(false);
            touchedChild = null;
        }
    }

    /** Drops the items and goes back to the start. */
    void reset() {
        removeAllViewsInLayout();
        offset = 0;
        scroller.forceFinished(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            total += getChildAt(i).getMeasuredWidth();
        }
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrX();
        }
        offset = Math.max(0, Math.min(offset, total - (right - left)));
        int x = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        if (!scroller.isFinished()) {
            postOnAnimation(new LayoutRequestRunnable(this));
        }
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            releaseTouchedChild();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                    touchedChild = child;
                    child.setPressed(true);
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            releaseTouchedChild();
            offset += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scroller.fling(offset, 0, (int) -velocityX, 0, 0, Integer.MAX_VALUE, 0, 0);
            requestLayout();
            return true;
        }
    }
}
