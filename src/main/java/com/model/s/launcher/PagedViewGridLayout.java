package com.model.s.launcher;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

/**
 * A page of the edit panel that lays its widgets or wallpapers out in a grid of
 * {@code cellCountX} columns (the rows are as many as its items need). A listener set with {@link #setOnLayoutListener} hears of each
 * layout, once the cells have their size.
 */
public class PagedViewGridLayout extends GridLayout implements Page {
    /** Told after the page was laid out. */
    public interface OnLayoutListener {
        void onLayout();
    }

    private final int mCellCountX;
    private OnLayoutListener mOnLayoutListener;

    public PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context, null, 0);
        mCellCountX = cellCountX;
    }

    public int getCellCountX() {
        return mCellCountX;
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        mOnLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayout();
        }
    }

    @Override
    public int getPageChildCount() {
        return getChildCount();
    }

    @Override
    public void removeAllViewsOnPage() {
        removeAllViews();
    }

    /** Turns the children's drawing caches on or off; turned on, they are built at once. */
    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            if (enabled && !view.isHardwareAccelerated()) {
                view.buildDrawingCache(true);
            }
        }
    }

    /** Overridden so that the paged view holding the page may call it. */
    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }
}
