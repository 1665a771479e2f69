package com.model.s.launcher;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.model.s.launcher.allapps.AllAppsRecyclerView;

/**
 * The fast scroller of the N-style drawer list: a thumb on the list's right edge whose place along
 * the track shows how far the list is scrolled. Dragging the thumb scrolls the list to the same
 * share of its length. The track runs from the list's top padding to its ScrollBarPadding above
 * the bottom (kept clear for the navigation and colour bars).
 */
public class BaseRecyclerViewFastScrollBar {

    /**
     * A list item that takes part in fast scrolling: the items of the section the thumb is over
     * are focused, the others dimmed.
     */
    public interface FastScrollFocusableView {
        void setFastScrollDimmed(boolean dimmed);

        void setFastScrollFocused(boolean focused, boolean animated);
    }

    private final AllAppsRecyclerView mRv;
    /** The thumb's top-left corner in the list, or (-1, -1) while the list is too short to scroll. */
    public Point mThumbOffset = new Point(-1, -1);
    private final int mThumbWidth;
    private final int mThumbActiveWidth;
    private final int mThumbHeight;
    private final int mTouchInset;
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTmpRect = new Rect();
    private boolean mIsDragging;
    /** Where in the thumb the finger took it. */
    private int mTouchOffset;

    public BaseRecyclerViewFastScrollBar(AllAppsRecyclerView rv, Resources res) {
        mRv = rv;
        float density = res.getDisplayMetrics().density;
        mThumbWidth = (int) (4 * density);
        mThumbActiveWidth = (int) (8 * density);
        mThumbHeight = (int) (48 * density);
        mTouchInset = (int) (16 * density);
        mThumbPaint.setColor(0xFF7F7F7F);
        mTrackPaint.setColor(0x1F000000);
    }

    private int getTrackTop() {
        return mRv.getPaddingTop();
    }

    private int getTrackHeight() {
        return mRv.getHeight() - mRv.getPaddingTop() - mRv.ScrollBarPadding;
    }

    /**
     * Puts the thumb where the list's scroll is: a list scrolled half way has the thumb half way
     * down the track.
     */
    private void updateThumbOffset() {
        int range = mRv.computeVerticalScrollRange();
        int extent = mRv.computeVerticalScrollExtent();
        int available = getTrackHeight() - mThumbHeight;
        if (range <= extent || available <= 0) {
            mThumbOffset.set(-1, -1);
            return;
        }
        int offset = mRv.computeVerticalScrollOffset();
        int y = getTrackTop() + (int) (available * (offset / (float) (range - extent)));
        mThumbOffset.set(mRv.getWidth() - mThumbActiveWidth, y);
    }

    /** The point (in the list) is on the thumb or close enough to take it. */
    public boolean isNearPoint(int x, int y) {
        if (mThumbOffset.x < 0) {
            return false;
        }
        mTmpRect.set(mThumbOffset.x, mThumbOffset.y, mThumbOffset.x + mThumbActiveWidth, mThumbOffset.y + mThumbHeight);
        mTmpRect.inset(-mTouchInset, -mTouchInset);
        return mTmpRect.contains(x, y);
    }

    public boolean isDragging() {
        return mIsDragging;
    }

    /** Returns true for the touches the thumb takes: a down on it and the moves that follow. */
    public boolean handleTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                updateThumbOffset();
                if (isNearPoint(x, y)) {
                    mIsDragging = true;
                    mTouchOffset = y - mThumbOffset.y;
                    ViewParent parent = mRv.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    mRv.invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsDragging) {
                    scrollToThumb(y - mTouchOffset);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mIsDragging = false;
                    mRv.invalidate();
                    return true;
                }
                return false;
            default:
                return mIsDragging;
        }
    }

    /** Scrolls the list so that the thumb's top lands at thumbY. */
    private void scrollToThumb(int thumbY) {
        int available = getTrackHeight() - mThumbHeight;
        int range = mRv.computeVerticalScrollRange();
        int extent = mRv.computeVerticalScrollExtent();
        if (available <= 0 || range <= extent) {
            return;
        }
        float fraction = Math.max(0f, Math.min(1f, (thumbY - getTrackTop()) / (float) available));
        int target = (int) (fraction * (range - extent));
        mRv.scrollBy(0, target - mRv.computeVerticalScrollOffset());
        mRv.invalidate();
    }

    public void draw(Canvas canvas) {
        updateThumbOffset();
        if (mThumbOffset.x < 0) {
            return;
        }
        int width = mIsDragging ? mThumbActiveWidth : mThumbWidth;
        int right = mRv.getWidth();
        canvas.drawRect(right - width, getTrackTop(), right, getTrackTop() + getTrackHeight(), mTrackPaint);
        canvas.drawRect(right - width, mThumbOffset.y, right, mThumbOffset.y + mThumbHeight, mThumbPaint);
    }
}
