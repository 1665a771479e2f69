/*
 * Grid container that places children in equal cells and lets the user reorder them by long-press
 * and drag. onMeasure derives columns, rows and cell size from the largest child, or uses a fixed
 * four columns, and onLayout places children row by row from the children list. During a drag,
 * each move keeps the dragged view under the finger, animates the child in the target cell into
 * the dragged item's slot, records the swap in positions and tells the adapter. Near a side edge a
 * pulsing scale and a one-second DragTimerTask start. On lift or cancel the children are rebuilt
 * in their new order and laid out again.
 */
package com.model.switchwidget.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class DraggableGridView extends ViewGroup implements View.OnLongClickListener, View.OnTouchListener {

    private int maxChildWidth;
    private int cellWidth;
    private int maxChildHeight;
    private int verticalSpacing;
    private int horizontalSpacing;
    private int columns;
    private int rows;
    private int cellHeight;
    /**
     * Screen coordinates of the last ACTION_DOWN, which findTouchedIndex tests against on-screen
     * child bounds.
     */
    private int downRawX;
    private int downRawY;
    /**
     * Hold screen coordinates after ACTION_DOWN but view-local coordinates during ACTION_MOVE.
     * onLayout and the edge checks read them.
     */
    private int touchX;
    private int touchY;
    boolean dragging;
    private GridItemAdapter adapter;
    private Timer timer;

    /**
     * Width in pixels of the side bands in which a drag counts as near an edge.
     */
    private static int EDGE_THRESHOLD = 35;

    private View.OnClickListener onClickListener = null;

    private List<View> children = new ArrayList<View>();
    /**
     * Maps a child's index in children to the cell it has been moved to during the current drag. A
     * missing key means the child is still in its own cell. setChildren clears the map when a drag
     * ends.
     */
    private SparseIntArray positions = new SparseIntArray();
    /**
     * Width measured in onMeasure; nearRightEdge measures against it.
     */
    private int viewWidth = 0;
    /**
     * Index in children of the dragged view, or -1 when no drag is active.
     */
    private int dragIndex = -1;
    /**
     * Last cell the drag pointed at, so a swap runs once per cell entered rather than on every
     * move event.
     */
    private int lastTargetIndex = -1;

    public DraggableGridView(Context context, AttributeSet attr, int n) {
        super(context, attr, n);
        init();
    }

    public DraggableGridView(Context context)
    {
        super(context);
        init();
    }

    public DraggableGridView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    /**
     * Detaches each view from both this view group and the children list.
     */
    private void removeViews(List<View> list) {
        for (View v : list) {
            removeView(v);
            children.remove(v);
        }
    }

    /**
     * Tests a screen point against v's on-screen rectangle, with the edges excluded.
     */
    private static boolean pointInView(float localX, float localY, View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        if (pointInBounds(localX, localY, v, location[0], location[1])) {
            return true;
        }
        return false;
    }

    private static boolean pointInBounds(float x, float y, View v,
            int boundsLeft, int boundsTop) {
        if ((x > boundsLeft && x < boundsLeft + v.getWidth()) && y > boundsTop && y < boundsTop + v.getHeight()) {
            return true;
        }
        return false;
    }

    private static boolean either(boolean m, boolean otherM) {
        if (otherM) {
            return true;
        }
        return m;
    }

    /**
     * Replaces children with the non-null views of c in the given order. Each view is re-added to
     * this group, so the group's child order matches the list, and positions is cleared.
     */
    private void setChildren(List<View> c) {
        positions.clear();
        children.clear();
        Iterator localIterator = c.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                break;
            }
            View v = (View) localIterator.next();
            if (v != null) {
                removeView(v);
                addView(v);
                children.add(v);
            }
        }
    }

    public final void init() {
        setOnTouchListener(this);
        setOnLongClickListener(this);
    }

    /**
     * Set once the edge pulse has started, so the pulse is not restarted on every move inside the
     * band.
     */
    boolean scaleStarted = false;

    /**
     * True for x from 1 to EDGE_THRESHOLD (35). An x of 0 or less is not near the edge.
     */
    private static boolean nearLeftEdge(int n)
    {
        if (n <= 0) return false;

        float distFromLeftBorder = n + 0;
        if (distFromLeftBorder <= EDGE_THRESHOLD) {
            return true;
        }
        return false;
    }

    /**
     * A single animation instance is shared by every child.
     */
    final void startWiggle() {
        Animation animation = createWiggleAnimation();
        for (int i = 0; i < getItemCount(); i++) {
            getChildAt(i).startAnimation(animation);
        }
    }

    private boolean interceptEnabled = true;
    
    /**
     * True for any x greater than viewWidth - 35: with viewWidth 1080, x = 1046 qualifies and x =
     * 1045 does not.
     */
    private boolean nearRightEdge(int n)
    {
        int distFromRightBorder = this.viewWidth - n;
        if ((n > this.viewWidth - EDGE_THRESHOLD) && (distFromRightBorder < EDGE_THRESHOLD)) {
            return true;
        }
        return false;
    }

    /**
     * Bound to the looper of the thread that constructs the view.
     */
    final Handler handler = new Handler();

	/**
	 * Top-left pixel of cell i, with one spacing before each column and row. With 4 columns,
	 * cellWidth 200 and horizontalSpacing 10, cell 5 is row 1, column 1, so x = 2*10 + 200 = 220.
	 */
	private Point getCellPosition(int i) {
        int row = i / columns;
        int col = i - (columns * row);
        int x = (col + 1) * horizontalSpacing + col * cellWidth;
        int y = (row + 1) * verticalSpacing + row * cellHeight;
        return new Point(x, y);
    }

    final void stopWiggle() {
        for (int i = 0; i < getItemCount() - 2; i++) {
            getChildAt(i).clearAnimation();
        }
    }

    /**
     * Counts full cellWidth bands left of x, ignoring spacing, capped at the last column. With
     * cellWidth 200, x = 450 gives 2.
     */
    private int getColumnFor(int x) {
        int col = 0;
        int c = 1;
        while (c < columns) {
            if (x < this.cellWidth * c) break;
            col++;
            c++;
        }
        return col;
    }

    /**
     * Stops the pending edge timer so its task does not run. Does nothing when no timer is
     * pending.
     */
    final void cancelTimer()
    {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Counts full cellHeight bands above y, ignoring spacing, and can return at most rows. With
     * cellHeight 300 and y = 650 (rows at least 3), the result is 2.
     */
    private int getRowFor(int y)
    {
        int r = 0;
        int c = 1;
        while (c <= rows) {
            if (y < this.cellHeight * c) break;
            r++;
            c++;
        }

        return r;
    }

    /**
     * Builds a reversing, endlessly repeating 600 ms rotation pivoted at the view's centre (type 1
     * is RELATIVE_TO_SELF).
     */
    private static Animation createWiggleAnimation() {
        Animation a = new RotateAnimation(0.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        a.setRepeatMode(Animation.REVERSE);
        a.setRepeatCount(-1);
        a.setDuration(600L);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        return a;
    }

    private View getChildInPosition(int i)
    {
        return children.get(i);
    }

    /**
     * Cell under a point is column + columns * row, and any index past the last child is clamped
     * to the last child. With 4 columns and 6 children, column 2 in row 1 gives 6, which is
     * clamped to 5. With no children the result is -1.
     */
    private int indexAt(int x, int y) {
        int index = getColumnFor(x) + columns * getRowFor(y);

        if (index >= children.size()) {
            return children.size() - 1;
        }
        return index;
    }

    /**
     * Builds the final order: for each cell i it picks the child whose positions value is i, or
     * child i when no child was moved there. Each picked view's animation is cleared so its
     * fill-after offset does not linger.
     */
    private List<View> getChildrenInOrder()
    {
        List<View> list = new ArrayList<View>();
        for (int i = 0; i < getItemCount(); i++) {
            int actualKey = this.positions.indexOfValue(i);
            int key;
            if (actualKey >= 0) {
                key = this.positions.keyAt(actualKey);
            }
            else
            {
                key = i;
            }
            View child = getChildInPosition(key);
            child.clearAnimation();
            list.add(child);
        }
        return list;
    }
    
    private int getItemCount() {
        return children.size();
    }

    private boolean hasDragItem()
    {
        return this.dragIndex != -1;
    }

    private void bringDragItemToFront() {
        getDragView().bringToFront();
    }

    private View getDragView() {
        return this.children.get(this.dragIndex);
    }

    /**
     * Scales the dragged view to 1.2x in 200 ms around the absolute point (maxChildWidth/2,
     * maxChildHeight/2) and holds that size through fill-after. Only a view with an active drag
     * receives it.
     */
    final void enlargeDragItem() {
        ScaleAnimation sanim = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, this.maxChildWidth / 2, this.maxChildHeight / 2);

        sanim.setDuration(200L);
        sanim.setFillAfter(true);
        sanim.setFillEnabled(true);

        if (hasDragItem()) {
            View dragged = getDragView();
            dragged.clearAnimation();
            dragged.startAnimation(sanim);
        }
    }

    /**
     * Returns the first child whose on-screen bounds contain the ACTION_DOWN point, or -1 if none
     * does.
     */
    private int findTouchedIndex() {
        for (int i = 0; i < getItemCount(); i++) {
            View child = getChildInPosition(i);
            if (pointInView(this.downRawX, this.downRawY, child)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * While enabled, every touch goes to this group's onTouch instead of to the children.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return this.interceptEnabled;
    }

    public final void disableInterception()
    {
        this.interceptEnabled = false;
    }

    /**
     * Turns interception back on; onLongClick also requires it to start a drag.
     */
    public final void enableDragging()
    {
        this.interceptEnabled = true;
    }

    public final void setHorizontalSpacing(int n)
    {
        horizontalSpacing = n;
    }

    /**
     * Appends the adapter's views in order and tags each with its item. removeView first drops a
     * view that is already a child of this group, so addView does not throw.
     */
    public final void setAdapter(GridItemAdapter adapter)
    {
        this.adapter = adapter;

        for (int i = 0; i < this.adapter.getCount(); i++) {
            View view = this.adapter.getView(i);
            view.setTag(this.adapter.getItem(i));
            removeView(view);
            addView(view);
            this.children.add(view);
        }
    }

    private int fixedColumns;
    /**
     * Once set, onMeasure uses four columns instead of fitting columns to the widest child.
     */
    public final void setDefaultColumns()
    {
        this.fixedColumns = 4;
    }

    public final void setVerticalSpacing(int n)
    {
        verticalSpacing = n;
    }

    /**
     * Places the adapter's count of children in row-major order, each sized to one cell. When the
     * touch is near an edge, the dragged child is instead centred on the touch point and shifted
     * by viewWidth: left for the right edge, right for the left edge.
     */
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        int currentRow = 0;
        int currentColumn = 0;
        if (this.adapter != null) {
            int count = this.adapter.getCount();
            for (int i = 0; i < count; i++) {
                View child = this.children.get(i);

                int left = 0;
                int top = 0;
                if ((i == this.dragIndex) && (either(nearRightEdge(this.touchX), nearLeftEdge(this.touchX)))) {
                    left = this.touchX - child.getMeasuredWidth() / 2;
                    if (nearRightEdge(this.touchX))
                        left -= viewWidth;
                    else if (nearLeftEdge(this.touchX)) {
                        left += viewWidth;
                    }
                    top = this.touchY - child.getMeasuredHeight() / 2;
                }
                else {
                    // Same spacing rule as getCellPosition: col + 1 spacings plus col cells.
                    left = currentColumn * this.cellWidth + (currentColumn + 1) * this.horizontalSpacing;
                    top = currentRow * this.cellHeight + (currentRow + 1) * this.verticalSpacing;
                }
                child.layout(left, top, left + this.cellWidth, top + this.cellHeight);

                currentColumn++;
                if (currentColumn == this.columns) {
                    currentRow++;
                    currentColumn = 0;
                }
            }
        }

        // Keeps the dragged view drawn above the cells it passes over.
        if (hasDragItem()) {
            bringDragItemToFront();
        }
    }

    /**
     * Starts a drag only when the ACTION_DOWN point lies on a child and interception is on.
     * Returning true consumes the long click.
     */
    public boolean onLongClick(View v)
    {
        if ((findTouchedIndex() != -1) && (this.interceptEnabled)) {
            this.dragging = true;
            this.dragIndex = findTouchedIndex();

            bringDragItemToFront();
            startWiggle();
            enlargeDragItem();
            return true;
        }
        return false;
    }

    /**
     * Uses the display size for any UNSPECIFIED dimension. Columns and rows are how many of the
     * largest child fit (or four fixed columns), each at least 1, and each cell gets an even share
     * of what remains after spacing. With width 1080, horizontalSpacing 12 and 4 columns,
     * cellWidth = (1080 - 5*12) / 4 = 255.
     */
    protected void onMeasure(int widthSpec, int heightSpec)
    {
        int widthSpecMode = MeasureSpec.getMode(widthSpec);
        int heightSpecMode = MeasureSpec.getMode(heightSpec);
        int widthSpecSize = MeasureSpec.getSize(widthSpec);
        int heightSpecSize = MeasureSpec.getSize(heightSpec);

        WindowManager w = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();

        if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
            widthSpecSize = d.getWidth();
        }

        this.viewWidth = widthSpecSize;
        int height;
        if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
            height = d.getHeight();
        }
        else {
            height = heightSpecSize;
        }

        // A spec of 0 is mode UNSPECIFIED with size 0, so each child reports its own preferred
        // size.
        measureChildren(0, 0);

        this.maxChildWidth = 0;
        this.maxChildHeight = 0;

        for (int i = 0; i < getItemCount(); i++) {
            View child = getChildAt(i);
            if (this.maxChildHeight < child.getMeasuredHeight()) {
                this.maxChildHeight = child.getMeasuredHeight();
            }

            if (this.maxChildWidth < child.getMeasuredWidth()) {
                this.maxChildWidth = child.getMeasuredWidth();
            }
        }

        // If no child has a size, columns and rows keep their previous values and are then raised
        // to at least 1. Fixed columns still take rows from the tallest child.
        if (this.fixedColumns != 0)
        {
            this.columns = this.fixedColumns;
            if (this.maxChildHeight > 0)
                this.rows = height / this.maxChildHeight;
        }
        else if (this.maxChildWidth > 0 && this.maxChildHeight > 0)
        {
            this.columns = (widthSpecSize / this.maxChildWidth);
            this.rows = (height / this.maxChildHeight);
        }
        if (this.columns == 0) {
            this.columns = 1;
        }

        if (this.rows == 0) {
            this.rows = 1;
        }

        this.cellWidth = ((widthSpecSize - (this.columns + 1) * this.horizontalSpacing) / this.columns);
        this.cellHeight = ((height - (this.rows + 1) * this.verticalSpacing) / this.rows);

        // Each child's width is forced to the cell width, and an existing height is kept. A child
        // without layout params gets WRAP_CONTENT height. The new params take effect on a later
        // measure pass, since the children were measured above.
        if (this.children.size() != 0)
            for (int i = 0; i < this.children.size(); i++) {
                View child = this.children.get(i);
                LayoutParams childParams = child.getLayoutParams();
                if (childParams == null) {
                    childParams = new LayoutParams(this.cellWidth, LayoutParams.WRAP_CONTENT);
                }
                else {
                    childParams.width = this.cellWidth;
                    childParams = new LayoutParams(childParams.width, childParams.height);
                }
                child.setLayoutParams(childParams);
            }
        setMeasuredDimension(widthSpecSize, height);
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Masking with 0xFF strips the pointer index, so multi-touch actions compare as their base
        // actions.
        int action = event.getAction() & 0xFF;

        switch (action) {
        case MotionEvent.ACTION_MOVE:
            if ((this.dragging) && (hasDragItem())) {
                // During a move, getX and getY are relative to this view, whereas ACTION_DOWN
                // stored raw screen values.
                this.touchX = ((int)event.getX());
                this.touchY = ((int)event.getY());

                invalidate();

                int dragScaleFactor = 1;
                int dragX = this.touchX;
                int dragY = this.touchY;

                // center the dragged view on the touch point
                View dragItemView = getDragView();
                int dragWidth = dragItemView.getMeasuredWidth();
                int dragHeight = dragItemView.getMeasuredHeight();
                dragX -= dragWidth * dragScaleFactor / 2;
                dragY -= dragHeight * dragScaleFactor / 2;
                dragItemView.layout(dragX, dragY, dragX + dragWidth, dragY + dragHeight);

                // Only entering a new cell triggers a swap; further moves within the same cell do
                // nothing here.
                int indexAt = indexAt(this.touchX, this.touchY);
                boolean isValidTarget = indexAt != -1;
                if ((isValidTarget) && (indexAt != this.lastTargetIndex)) {
                    int targetIndex = indexAt;
                    // If some child was already moved into the cell under the finger, that child
                    // is the one displaced; otherwise the cell's original child is.
                    for (int i = 0; i < this.positions.size(); i++) {
                        if (this.positions.valueAt(i) == indexAt) {
                            targetIndex = this.positions.keyAt(i);
                            break;
                        }
                    }

                    // Skipped when the finger is over the dragged item's own entry.
                    if (targetIndex != this.dragIndex) {
                        View targetView = getChildInPosition(targetIndex);
                        Point targetCoord = getCellPosition(targetIndex);
                        // The dragged item's current cell: its positions entry, or its own index
                        // when it has not moved yet.
                        Point dragCoord = getCellPosition(this.positions.get(this.dragIndex, this.dragIndex));
                        Point layoutOffset;

                        // A child that was already displaced is drawn at indexAt while laid out at
                        // targetIndex, so the new animation starts from that offset. An
                        // undisplaced child starts from its laid-out place.
                        if (targetIndex != indexAt) {
                            layoutOffset = subtract(targetCoord, getCellPosition(indexAt));
                        }
                        else {
                            layoutOffset = new Point(0, 0);
                        }
                        // The move ends at the dragged item's current cell, measured from the
                        // displaced child's layout position.
                        Point animationOffset = subtract(targetCoord, dragCoord);
                        AnimationSet animSet = new AnimationSet(true);
                        Animation wiggle = createWiggleAnimation();
                        Animation move = new TranslateAnimation(
                                Animation.ABSOLUTE, layoutOffset.x,
                                Animation.ABSOLUTE, animationOffset.x,
                                Animation.ABSOLUTE, layoutOffset.y,
                                Animation.ABSOLUTE, animationOffset.y
                                );
                        move.setDuration(DraggableGridView.animationDuration);
                        move.setFillEnabled(true);
                        move.setFillAfter(true);
                        move.setInterpolator(new AccelerateDecelerateInterpolator());
                        animSet.addAnimation(wiggle);
                        animSet.addAnimation(move);
                        targetView.clearAnimation();
                        targetView.startAnimation(animSet);

                        // The displaced child takes the dragged item's cell, and the dragged item
                        // takes the cell under the finger.
                        this.positions.put(targetIndex, this.positions.get(this.dragIndex, this.dragIndex));
                        this.positions.put(this.dragIndex, indexAt);

                        int dragPosition = this.positions.get(this.dragIndex, this.dragIndex);
                        int targetPosition = this.positions.get(targetIndex, targetIndex);

                        // Example: dragging item 0 from cell 0 onto cell 2 makes positions {2→0,
                        // 0→2} and calls moveItem(2, 0).
                        this.adapter.moveItem(dragPosition, targetPosition);
                    }

                    this.lastTargetIndex = indexAt;
                }

                // Entering an edge band starts a pulsing scale (0.667x to 1.5x, 200 ms, reversing
                // forever) once per entry, plus a single 1000 ms DragTimerTask if none is pending.
                // Leaving the band restores the 1.2x enlargement and cancels the timer.
                boolean moddedX = nearRightEdge(this.touchX);
                boolean moddedXNeg = nearLeftEdge(this.touchX);
                if (either(moddedX, moddedXNeg)) {
                    if (!this.scaleStarted) {
                        if (either(moddedX, moddedXNeg)) {
                            View draggedView = getDragView();

                            ScaleAnimation scaleAnim = new ScaleAnimation(0.667f, 1.5f, 0.667f, 1.5f,
                                    draggedView.getMeasuredWidth()*3/4, draggedView.getMeasuredHeight()*3/4);
                            scaleAnim.setDuration(200);
                            scaleAnim.setRepeatMode(Animation.REVERSE);
                            scaleAnim.setRepeatCount(Animation.INFINITE);
                            draggedView.clearAnimation();
                            draggedView.startAnimation(scaleAnim);

                            if (this.timer == null) {
                                timer = new Timer();
                                timer.schedule(new DragTimerTask(this), 1000L);
                            }
                        }
                        this.scaleStarted = true;
                    }
                }
                else {
                    if (this.scaleStarted) {
                        View scaledDown = getDragView();
                        scaledDown.clearAnimation();
                        enlargeDragItem();
                    }
                    this.scaleStarted = false;
                    cancelTimer();
                }
            }
            break;
        case MotionEvent.ACTION_DOWN:
            // Raw screen coordinates match the getLocationOnScreen bounds that findTouchedIndex
            // tests against.
            this.downRawX = ((int)event.getRawX());
            this.downRawY = ((int)event.getRawY());

            this.touchX = ((int)event.getRawX());
            this.touchY = ((int)event.getRawY());
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A cancel ends a drag as a lift does, but clicks nothing.
            if (!hasDragItem()) {
                // A tap without a drag reports the child whose cell holds the lift point.
                // getChildAt returns null for index -1, so an empty grid clicks nothing.
                if (this.onClickListener != null && action == MotionEvent.ACTION_UP) {
	                View touchTarget = getChildAt(indexAt((int)event.getX(), (int)event.getY()));

	                if (touchTarget != null)
	                	this.onClickListener.onClick(touchTarget);
            	}
            }
            else {
                // Ending a drag: the children are detached and re-added in their final cell order,
                // which also clears positions, and then laid out again. The drag state is reset so
                // the next long press starts fresh.
                stopWiggle();
                List<View> orderedChildren = getChildrenInOrder();
                removeViews(orderedChildren);
                setChildren(orderedChildren);

                this.children.clear();
                this.children.addAll(orderedChildren);
                requestLayout();

                cancelTimer();
                this.dragging = false;
                this.dragIndex = -1;
                this.lastTargetIndex = -1;
            }
            break;
        default:
            break;
        }

        // When not dragging, returning false lets the group's own onTouchEvent run, which detects
        // the long press that starts a drag.
        if (hasDragItem()) {
            return true;
        }
        return false;
    }

	/**
	 * Returns b minus a, the vector from a to b: from (10,10) to (220,10) it gives (210,0).
	 */
	private static Point subtract(final Point a, final Point b) {
		return new Point(b.x - a.x, b.y - a.y);
	}
	
	/**
	 * Duration in milliseconds of the displacement move animation.
	 */
	private static int animationDuration = 250;

    /**
     * Overrides View's setter: the listener is kept here and called from onTouch with the tapped
     * child, not with this group.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

}
