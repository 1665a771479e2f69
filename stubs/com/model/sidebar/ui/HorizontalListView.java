package com.model.sidebar.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Stands in for the horizontal list view library (a modified MeetMe HorizontalListView) that the
 * sidebar's swipe-to-dismiss pieces (SwipeDismissTouchListener, ListDataObserver, ListTouchListener,
 * LayoutRequestRunnable) are written against; no registry serves it. A small working version with
 * the members those pieces call: the adapter's views side by side, scrolled and flung by
 * gestureDetector (fed by ListTouchListener), a tap clicks the item under the finger.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final DataSetObserver observer = new ListDataObserver(this);
    private ListAdapter adapter;
    private boolean dataChanged = true;
    private int offset;
    private int maxOffset;
    private int selected = INVALID_POSITION;
    private View touchedChild;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new Gestures());
        setOnTouchListener(new ListTouchListener(this));
    }

    /** The adapter's data changed: the next layout builds the items again. */
    static void markDataChanged(HorizontalListView list) {
        list.dataChanged = true;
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
        dataChanged = true;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return selected == INVALID_POSITION ? null : getChildAt(selected);
    }

    @Override
    public void setSelection(int position) {
        selected = position;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, lp, true);
            }
            dataChanged = false;
        }
        int height = bottom - top;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            child.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            total += child.getMeasuredWidth();
        }
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrX();
        }
        maxOffset = Math.max(0, total - (right - left));
        offset = Math.max(0, Math.min(offset, maxOffset));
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            releaseTouchedChild();
        }
        return super.onTouchEvent(event);
    }

    private int childAt(float x, float y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            releaseTouchedChild();
            int index = childAt(e.getX(), e.getY());
            if (index != INVALID_POSITION) {
                touchedChild = getChildAt(index);
                touchedChild.setPressed(true);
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
            scroller.fling(offset, 0, (int) -velocityX, 0, 0, maxOffset, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            releaseTouchedChild();
            int index = childAt(e.getX(), e.getY());
            if (index != INVALID_POSITION) {
                performItemClick(getChildAt(index), index, adapter.getItemId(index));
            }
            return true;
        }
    }
}
