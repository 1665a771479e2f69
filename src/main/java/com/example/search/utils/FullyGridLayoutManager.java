/*
 * Measures a RecyclerView grid from its own children so it can report a size. Each item is
 * measured once through the recycler, one child is summed per row or column, and the other
 * dimension comes from the first child. The result is then overridden in any dimension the parent
 * fixes exactly, and cached in two fields.
 */
package com.example.search.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager
        extends GridLayoutManager {
    private int measuredHeight = 0, measuredWidth = 0;
    /**
     * Reused across iterations, so when a child cannot be measured the previous child's size stays
     * here and is counted again.
     */
    private int[] childSize = new int[2];

    public FullyGridLayoutManager(int spanCount) {
        // GridLayoutManager keeps no Context; the code builds this one with a span count alone.
        super(null, spanCount);
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int columnCount = getSpanCount();
        for (int i = 0; i < count; i += 1) {
            int widthSpec2 = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int heightSpec2 = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            final int[] childSizeCopy = childSize;
            if (i < getItemCount()) {
                try {
                    View child = recycler.getViewForPosition(i);
                    if (child != null) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                        child.measure(ViewGroup.getChildMeasureSpec(widthSpec2,
                                getPaddingLeft() + getPaddingRight(),
                                lp.width),
                                ViewGroup.getChildMeasureSpec(heightSpec2,
                                        getPaddingTop() + getPaddingBottom(),
                                        lp.height));
                        childSizeCopy[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                        childSizeCopy[1] = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                        // Each measured view goes straight back to the recycler so layout can
                        // reuse it.
                        recycler.recycleView(child);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // orientation 0: items are laid out horizontally
            if (getOrientation() == 0) {
                // A new column starts at every multiple of the span count, so width grows by one
                // child per column while height comes from the first child alone.
                if (i % columnCount == 0) {
                    width += childSizeCopy[0];
                }
                if (i == 0) {
                    height = childSizeCopy[1];
                }
            } else {
                // Vertical case: with 7 items and span 3, rows start at 0, 3 and 6, so height is
                // the sum of those three children's heights and width is the first child's width.
                if (i % columnCount == 0) {
                    height += childSizeCopy[1];
                }
                if (i == 0) {
                    width = childSizeCopy[0];
                }
            }
        }

        // A dimension the parent fixes exactly replaces the summed value.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        measuredWidth = width;
        measuredHeight = height;
        setMeasuredDimension(width, height);
    }
}
