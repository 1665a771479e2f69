/*
 * Lays out the views a ShapeAdapter supplies at the points the adapter gives. refresh rebuilds the
 * child list by asking the adapter for one view per slot and dropping nulls. onLayout takes each
 * adapter Cell, which is in screen-width pixel units, and scales it into a centred square of side
 * min(width, height) * scale. Each child is centred on its point. setScale must be called with a
 * non-zero value before layout.
 */
package com.model.widget.freestyle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ShapeView extends ViewGroup {
    /**
     * Pixels of this view per screen pixel, recomputed on every layout.
     */
    private float cellSize;
    private ShapeAdapter adapter;
    private List<View> childViews;
    /**
     * Defaults to 0, which puts every child at the same point until setScale is called.
     */
    private float scale;
    private int width;
    private float screenWidth;


    public ShapeView(Context context) {
        super(context);
        childViews = new ArrayList<>();
        initScreenWidth();
    }


    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        childViews = new ArrayList<>();
        initScreenWidth();
    }

    public ShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        childViews = new ArrayList<>();
        initScreenWidth();
    }

    private void initScreenWidth() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rebuilds the children from scratch, so it must run again after the adapter's apps, count or
     * mode change.
     */
    public final void refresh() {
        childViews.clear();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i);
            if (view != null) {
                childViews.add(view);
                addView(view);
            }
        }
        invalidate();
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setAdapter(ShapeAdapter adapter) {
        this.adapter = adapter;
        // Setting an adapter rebuilds the children right away.
        refresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.width = getWidth();
        // With screenWidth 1080, a 540 by 600 view and scale 1, cellSize is 0.5.
        this.cellSize = Math.min(getHeight(), this.width) / screenWidth * scale;
        if (adapter == null) {
            return;
        }


        for (int i = 0; i < childViews.size(); i++) {
            View view = childViews.get(i);
            int measureWidth = view.getMeasuredWidth();
            int measureHeight = view.getMeasuredHeight();

            if (adapter != null) {
                // The position is looked up by index into childViews. If getView returned null for
                // an earlier slot, that index is not the slot id.
                Cell cell = adapter.getPosition(i);
                int shapeWidth = (int) Math.min(getWidth() * scale, getHeight() * scale);
                int itemPositionLeft = (int) (cell.x * cellSize) + (int) ((getWidth() - shapeWidth) / 2.0f);
                // Continuing the example, cell (540, 108) maps to left 270 + 0 = 270. Top is 54 +
                // 30 = 84, minus half the child's height. Subtracting half the width next centres
                // the child horizontally on that point.
                int itemPositionTop = (int) (cell.y * cellSize) + (int) ((getHeight() - shapeWidth) / 2.0f) - measureHeight / 2;
                int cellBorderRadius = measureWidth / 2;

                view.layout(itemPositionLeft - cellBorderRadius, itemPositionTop,
                        itemPositionLeft - cellBorderRadius + measureWidth, itemPositionTop + measureHeight);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The view takes exactly the sizes it is offered, and children are measured on their own
        // so onLayout can read their measured sizes.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(0, 0);
        setMeasuredDimension(widthSize, heightSize);
    }


    /**
     * Contract between ShapeView and a layout strategy. ShapeView itself calls only getCount,
     * getView and getPosition. The other methods carry apps, count, title and mode settings into
     * the adapter.
     */
    public interface ShapeAdapter {
        void setApps(List<FreeStyleAppInfo> apps);

        void setShowTitle(boolean showTitle);

        void setCount(int count);

        int getCount();

        void setLayoutMode(int mode);

        Cell getPosition(int id);

        View getView(int id);

        int getType();

        int getRowCount();

        int getColumnCount();

        int getGroupCount();

        void enterShowMode();

    }

    /**
     * A point in screen-width pixel units, which ShapeView scales by cellSize when laying out.
     */
    public static final class Cell {
        public int x;
        public int y;

        public Cell(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
