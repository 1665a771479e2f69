package com.model.s.draggablegridviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * A grid of the adapter's items laid out in pages of COL_COUNT by ROW_COUNT cells that the user
 * swipes sideways. A long press picks an item up; it follows the finger while the others move
 * aside to show where it would land, and held against the left or right edge it turns the page.
 * Lifting the finger drops it there: the rearrange listener is told the item's old and new place
 * and updates the data. Taps go to the item click listener, long presses also to the long click
 * listener.
 */
public class DraggableGridViewPager extends ViewGroup {
    /** Told about the pager's pages. */
    public interface PagerListener {
    }

    /** Told where a dragged item was dropped; it moves the item in the data. */
    public interface OnRearrangeListener {
        void onRearrange(int from, int to);
    }

    static final int COL_COUNT = 4;
    static final int ROW_COUNT = 5;
    private static final int GRID_GAP_DP = 8;
    private static final int EDGE_HOLD_DELAY = 500;
    private static final int ANIMATION_DURATION = 150;
    private static final int SNAP_DURATION = 300;
    private static final int MIN_FLING_VELOCITY_DP = 400;
    private static final float DRAG_SCALE = 1.2f;

    private Adapter mAdapter;
    private final DataSetObserver mDataSetObserver = new PagerDataObserver(this);
    private PagerListener mPagerListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;
    private OnRearrangeListener mOnRearrangeListener;

    private final int mGridGap;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mCellWidth;
    private int mCellHeight;
    private int mCurItem;

    private float mDownX;
    private float mDownY;
    private float mLastX;
    private int mDownScrollX;
    private boolean mIsBeingDragged;
    private boolean mLongPressed;
    private int mPressedPosition = -1;

    /** An item is held: it follows the finger until it is dropped. */
    boolean isDragging;
    private int mDragPosition = -1;
    private int mLastTarget = -1;
    /** The page the held item is pushed against (one before or after the current), or -1. */
    private int mEdgePage = -1;
    private float mDragX;
    private float mDragY;
    private final Runnable mEdgeHoldRunnable = new ConditionalRelayoutRunnable(this);
    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            onLongPress();
        }
    };
    private final Rect mTmpRect = new Rect();

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mGridGap = (int) (GRID_GAP_DP * density);
        mMinFlingVelocity = (int) (MIN_FLING_VELOCITY_DP * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context, new EaseOutQuintInterpolator());
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        dataSetChanged();
    }

    public void setPagerListener(PagerListener listener) {
        mPagerListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        mOnRearrangeListener = listener;
    }

    private int getPageSize() {
        return COL_COUNT * ROW_COUNT;
    }

    private int getPageCount() {
        int count = getChildCount();
        return Math.max(1, (count + getPageSize() - 1) / getPageSize());
    }

    /** Builds one child per item again, reusing the old children as convert views. */
    void dataSetChanged() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = mAdapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(child, i);
            }
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(0);
            getChildAt(i).setTranslationY(0);
        }
        mCurItem = Math.min(mCurItem, getPageCount() - 1);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        mCellWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mGridGap * (COL_COUNT - 1)) / COL_COUNT);
        mCellHeight = Math.max(0, (height - getPaddingTop() - getPaddingBottom() - mGridGap * (ROW_COUNT - 1)) / ROW_COUNT);
        int widthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthSpec, heightSpec);
        }
    }

    /**
     * The cell of position i: with 4 columns and 5 rows, position 21 is on page 1, column 1 of
     * row 0.
     */
    private void getCellRect(int position, Rect out) {
        int page = position / getPageSize();
        int index = position % getPageSize();
        int col = index % COL_COUNT;
        int row = index / COL_COUNT;
        int left = page * getWidth() + getPaddingLeft() + col * (mCellWidth + mGridGap);
        int top = getPaddingTop() + row * (mCellHeight + mGridGap);
        out.set(left, top, left + mCellWidth, top + mCellHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getCellRect(i, mTmpRect);
            getChildAt(i).layout(mTmpRect.left, mTmpRect.top, mTmpRect.right, mTmpRect.bottom);
        }
        if (mScroller.isFinished()) {
            scrollTo(mCurItem * getWidth(), 0);
        }
    }

    /** The held item is drawn last, over the others. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (mDragPosition < 0 || mDragPosition >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return mDragPosition;
        }
        return i >= mDragPosition ? i + 1 : i;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /** Scrolls to the page, at once or with a short slide. */
    private void setCurrentItem(int page, boolean smooth) {
        mCurItem = Math.max(0, Math.min(page, getPageCount() - 1));
        int dx = mCurItem * getWidth() - getScrollX();
        if (!smooth) {
            mScroller.forceFinished(true);
            scrollTo(mCurItem * getWidth(), 0);
        } else {
            mScroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
            postInvalidateOnAnimation();
        }
    }

    /** The item position under the point (in this view), or -1 between cells or past the items. */
    private int positionAt(float x, float y) {
        float contentX = x + getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            getCellRect(i, mTmpRect);
            if (mTmpRect.contains((int) contentX, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Where a held item would land under the point: the cell under it on the current page, or
     * after the last item when the point is past it.
     */
    private int targetAt(float x, float y) {
        int col = (int) Math.max(0, Math.min(COL_COUNT - 1, (x - getPaddingLeft()) / (mCellWidth + mGridGap)));
        int row = (int) Math.max(0, Math.min(ROW_COUNT - 1, (y - getPaddingTop()) / (mCellHeight + mGridGap)));
        int target = mCurItem * getPageSize() + row * COL_COUNT + col;
        return Math.min(target, getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDragging) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startPaging();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    private void onTouchDown(MotionEvent ev) {
        mDownX = mLastX = ev.getX();
        mDownY = ev.getY();
        mDownScrollX = getScrollX();
        mIsBeingDragged = false;
        mLongPressed = false;
        mPressedPosition = positionAt(ev.getX(), ev.getY());
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mIsBeingDragged = true;
        }
        removeCallbacks(mLongPressRunnable);
        if (mPressedPosition >= 0 && !mIsBeingDragged) {
            postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    private void startPaging() {
        mIsBeingDragged = true;
        removeCallbacks(mLongPressRunnable);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    onDragMove(ev.getX(), ev.getY());
                } else {
                    if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                        startPaging();
                    }
                    if (mIsBeingDragged) {
                        int maxScroll = (getPageCount() - 1) * getWidth();
                        int scrollX = (int) (mDownScrollX + mDownX - ev.getX());
                        scrollTo(Math.max(0, Math.min(maxScroll, scrollX)), 0);
                    }
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPressRunnable);
                if (isDragging) {
                    onDrop();
                } else if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int page = Math.round(getScrollX() / (float) Math.max(1, getWidth()));
                    if (velocity > mMinFlingVelocity) {
                        page = Math.min(page, mCurItem - 1);
                    } else if (velocity < -mMinFlingVelocity) {
                        page = Math.max(page, mCurItem + 1);
                    }
                    setCurrentItem(page, true);
                } else if (!mLongPressed && mPressedPosition >= 0 && mOnItemClickListener != null) {
                    View child = getChildAt(mPressedPosition);
                    playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    mOnItemClickListener.onItemClick(null, child, mPressedPosition, mPressedPosition);
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                if (isDragging) {
                    onDrop();
                } else if (mIsBeingDragged) {
                    setCurrentItem(Math.round(getScrollX() / (float) Math.max(1, getWidth())), true);
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void endTouch() {
        mIsBeingDragged = false;
        mPressedPosition = -1;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** A long press on an item picks it up. */
    private void onLongPress() {
        if (mPressedPosition < 0 || mIsBeingDragged) {
            return;
        }
        mLongPressed = true;
        View child = getChildAt(mPressedPosition);
        performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(null, child, mPressedPosition, mPressedPosition);
        }
        isDragging = true;
        mDragPosition = mPressedPosition;
        mLastTarget = mPressedPosition;
        mDragX = mDownX;
        mDragY = mDownY;
        child.animate().scaleX(DRAG_SCALE).scaleY(DRAG_SCALE).alpha(0.8f).setDuration(ANIMATION_DURATION);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
    }

    /**
     * The held item follows the finger; the others move to show where it would land. Held in the
     * outer part of the first or last column, it turns the page after a moment.
     */
    private void onDragMove(float x, float y) {
        View child = getChildAt(mDragPosition);
        child.setTranslationX(child.getTranslationX() + x - mDragX);
        child.setTranslationY(child.getTranslationY() + y - mDragY);
        mDragX = x;
        mDragY = y;
        int edge = mCellWidth / 3;
        int edgePage = -1;
        if (x < edge && mCurItem > 0) {
            edgePage = mCurItem - 1;
        } else if (x > getWidth() - edge && mCurItem < getPageCount() - 1) {
            edgePage = mCurItem + 1;
        }
        if (edgePage != mEdgePage) {
            removeCallbacks(mEdgeHoldRunnable);
            mEdgePage = edgePage;
            if (edgePage >= 0) {
                postDelayed(mEdgeHoldRunnable, EDGE_HOLD_DELAY);
            }
        }
        if (edgePage < 0) {
            updateTarget();
        }
    }

    /** Turns to the page the held item is pushed against (the first step of an edge hold). */
    void turnToEdgePage() {
        if (mEdgePage < 0) {
            return;
        }
        View child = getChildAt(mDragPosition);
        int dx = (mEdgePage - mCurItem) * getWidth();
        // The held item stays under the finger while the page slides
        child.setTranslationX(child.getTranslationX() + dx);
        setCurrentItem(mEdgePage, true);
        mEdgePage = -1;
    }

    /**
     * Moves the other items to where they would be with the held item at the cell under the
     * finger (the second step of an edge hold, and each move): items between its old and new
     * place shift one cell toward its old place.
     */
    void updateTarget() {
        int target = targetAt(mDragX, mDragY);
        if (target < 0 || target == mLastTarget) {
            return;
        }
        mLastTarget = target;
        for (int i = 0; i < getChildCount(); i++) {
            if (i == mDragPosition) {
                continue;
            }
            int slot = i;
            if (mDragPosition < target && i > mDragPosition && i <= target) {
                slot = i - 1;
            } else if (mDragPosition > target && i >= target && i < mDragPosition) {
                slot = i + 1;
            }
            getCellRect(slot, mTmpRect);
            View child = getChildAt(i);
            child.animate().translationX(mTmpRect.left - child.getLeft()).translationY(mTmpRect.top - child.getTop())
                    .setDuration(ANIMATION_DURATION);
        }
    }

    /** The held item is let go: where it landed is reported, then the grid is laid out again. */
    private void onDrop() {
        removeCallbacks(mEdgeHoldRunnable);
        mEdgePage = -1;
        int from = mDragPosition;
        int to = mLastTarget;
        isDragging = false;
        mDragPosition = -1;
        mLastTarget = -1;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        View child = getChildAt(from);
        child.setScaleX(1f);
        child.setScaleY(1f);
        child.setAlpha(1f);
        if (from != to && to >= 0 && mOnRearrangeListener != null) {
            mOnRearrangeListener.onRearrange(from, to);
        }
        post(new PagerRelayoutRunnable(this));
    }

    /** Puts every item back in its own cell. */
    void relayoutChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(0);
            child.setTranslationY(0);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.curItem = mCurItem;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mCurItem = savedState.curItem;
        requestLayout();
    }

    /** The page shown, kept across the activity being recreated. */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        int curItem;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            curItem = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(curItem);
        }
    }
}
