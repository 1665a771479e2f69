// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public abstract class PagedView2 extends ViewGroup {
    protected boolean mContentIsRefreshable;
    protected int mCurrentPage;
    protected boolean mDeferScrollUpdate;
    protected int mTouchSlop;
    protected int mTouchState;
    protected boolean mVertical;

    public PagedView2(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public PagedView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public PagedView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void determineGestureStart(MotionEvent ev) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void determineGestureStart(MotionEvent ev, float touchSlopScale) {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void onPageBeginMoving() {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void onPageEndMoving() {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getCurrentPage() {
        throw new UnsupportedOperationException("scaffold");
    }

    protected void setDataIsReady() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void snapToPage(int whichPage) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setAllowLongPress(boolean allowLongPress) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void cancelCurrentPageLongPress() {
        throw new UnsupportedOperationException("scaffold");
    }
}
