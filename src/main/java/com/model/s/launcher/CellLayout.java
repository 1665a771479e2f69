package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * A page of the grid (desktop page, dock page, folder page, drawer page): countX by countY cells
 * of one size holding icons, folders and widgets. It keeps which cells are taken, finds free
 * cells for new items, pushes items aside to make room for a dragged one (and puts them back),
 * draws where a dragged item would land and fades its own background.
 *
 * The items sit in a ShortcutAndWidgetContainer, the layout's first child; each carries a
 * CellLayout.LayoutParams with its cell and span. The cell size is this layout's size shared out
 * among its cells, or the default cell size of the resources when its size is left to it.
 */
public class CellLayout extends ViewGroup {
    /** performReorder: shows where the items in the way would go, moving nothing. */
    static final int MODE_SHOW_REORDER_HINT = 0;
    /** performReorder: pushes the items in the way aside for now; revertState puts them back. */
    static final int MODE_DRAG_OVER = 1;
    /** performReorder: pushes the items in the way aside for good. */
    static final int MODE_ON_DROP = 2;

    static final int REORDER_ANIMATION_DURATION = 150;
    private static final int REORDER_HINT_DURATION = 300;
    private static final int SEARCH_RING_DURATION = 1000;
    private static final int SEARCH_RING_REPEATS = 2;

    protected int mCellWidth;
    protected int mCellHeight;
    protected int mWidthGap;
    protected int mHeightGap;
    protected int mCountX;
    protected int mCountY;

    /** The cells the items take, by [x][y]. */
    protected boolean[][] mOccupied;
    /** The cells the items take while some are pushed aside by a drag (MODE_DRAG_OVER). */
    protected boolean[][] mTmpOccupied;
    private boolean mItemPlacementDirty;
    /** Set for the pages of the dock. */
    boolean mIsHotseat;
    /** The dock page's id (1000 + 100 * page); set by the dock. */
    public long mHotseatScreenId;

    ShortcutAndWidgetContainer mShortcutsAndWidgets;
    private final CellInfo mCellInfo = new CellInfo();
    /** Spare rectangles for the reorder's bookkeeping; emptied when the grid changes size. */
    protected final Stack<Rect> mTempRectStack = new Stack<Rect>();

    /** The running move of each item, by its layout params. */
    protected final HashMap<LayoutParams, Animator> mReorderAnimators = new HashMap<LayoutParams, Animator>();
    private final HashMap<View, ReorderHintAnimation> mShakeAnimators = new HashMap<View, ReorderHintAnimation>();
    /** Brings hinting items back to rest; the moves of a reorder wait for it. */
    private Animator mReorderSettle;
    private final float mReorderHintMagnitude;

    /** Where a dragged item would land: the last few places fade out as the drag moves on. */
    final Rect[] mDragOutlines = new Rect[4];
    final float[] mDragOutlineAlphas = new float[mDragOutlines.length];
    private final InterruptibleInOutAnimator[] mDragOutlineAnims = new InterruptibleInOutAnimator[mDragOutlines.length];
    private int mDragOutlineCurrent;
    private final int[] mDragCell = {-1, -1};
    private final Paint mDragOutlinePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    float mBackgroundAlpha;
    private final Drawable mBackground;
    private final BackgroundFadeRunnable mBackgroundFadeRunnable = new BackgroundFadeRunnable(this);

    /** The rings shown on this page while a dragged icon hovers over an icon or a folder. */
    private final ArrayList<FolderIcon.FolderRingAnimator> mFolderOuterRings = new ArrayList<FolderIcon.FolderRingAnimator>();
    private final int[] mTempRingCell = new int[2];

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The background and the drag outlines are drawn by this view, under the items
        setWillNotDraw(false);
        final Resources res = context.getResources();
        mCellWidth = res.getDimensionPixelSize(R.dimen.cell_layout_cell_width);
        mCellHeight = res.getDimensionPixelSize(R.dimen.cell_layout_cell_height);
        mCountX = res.getInteger(R.integer.cell_layout_count_x);
        mCountY = res.getInteger(R.integer.cell_layout_count_y);
        mOccupied = new boolean[mCountX][mCountY];
        mTmpOccupied = new boolean[mCountX][mCountY];
        mReorderHintMagnitude = res.getDimension(R.dimen.cell_layout_reorder_hint_magnitude);
        mBackground = res.getDrawable(R.drawable.cell_layout_background);

        final int fadeTime = res.getInteger(R.integer.cell_layout_drag_outline_fade_time);
        final float maxAlpha = res.getInteger(R.integer.cell_layout_drag_outline_max_alpha);
        for (int i = 0; i < mDragOutlines.length; i++) {
            mDragOutlines[i] = new Rect(-1, -1, -1, -1);
            final InterruptibleInOutAnimator anim = new InterruptibleInOutAnimator(fadeTime, 0f, maxAlpha);
            anim.getAnimator().setInterpolator(new DecelerateInterpolator(2.5f));
            anim.getAnimator().addUpdateListener(new DragOutlineAlphaListener(this, anim, i));
            anim.getAnimator().addListener(new DragOutlineFadeListener(this, anim));
            mDragOutlineAnims[i] = anim;
        }

        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        addView(mShortcutsAndWidgets);
    }

    /**
     * Where a view was touched last: the layout's tag after each touch down.
     */
    public static final class CellInfo {
        /** The item under the touch, or null for an empty spot. */
        public View cell;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /** The item's cell, its top-left one when it spans several. */
        public int cellX;
        public int cellY;
        /** The cell it sits in while a drag pushes it aside. */
        public int tmpCellX;
        public int tmpCellY;
        /** Places the item at its tmpCell instead of its cell. */
        public boolean useTmpCoords;
        public int cellHSpan;
        public int cellVSpan;
        /** When false, x and y are left as they are (an animation is moving the item). */
        public boolean isLockedToGrid = true;
        /** The item's pixel position in the container. */
        public int x;
        public int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = this.tmpCellX = cellX;
            this.cellY = this.tmpCellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        /**
         * Works out the item's pixel position and size from its cell and span. With 100 x 120
         * cells and gaps of 10, the cell (2, 1) spanning 2 x 1 is 210 x 120 pixels at (220, 130).
         */
        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap, boolean invertHorizontally, int colCount) {
            if (isLockedToGrid) {
                int myCellX = useTmpCoords ? tmpCellX : cellX;
                final int myCellY = useTmpCoords ? tmpCellY : cellY;
                if (invertHorizontally) {
                    myCellX = colCount - myCellX - cellHSpan;
                }
                width = cellHSpan * cellWidth + (cellHSpan - 1) * widthGap - leftMargin - rightMargin;
                height = cellVSpan * cellHeight + (cellVSpan - 1) * heightGap - topMargin - bottomMargin;
                x = myCellX * (cellWidth + widthGap) + leftMargin;
                y = myCellY * (cellHeight + heightGap) + topMargin;
            }
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

    /**
     * Gives a widget being added its span. Widgets carry the span their provider or the launcher's
     * widget list gave them; anything else (app, shortcut, folder) takes one cell.
     */
    public static void calculateSpans(ItemInfo info) {
        if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET
                || info.itemType == LauncherSettings.Favorites.ITEM_TYPE_CUSTOM_APPWIDGET) {
            return;
        }
        info.spanX = 1;
        info.spanY = 1;
    }

    /**
     * Sets the number of columns and rows. The cells are free again afterwards: the items are
     * added after.
     */
    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        mOccupied = new boolean[mCountX][mCountY];
        mTmpOccupied = new boolean[mCountX][mCountY];
        mTempRectStack.clear();
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public int getWidthGap() {
        return mWidthGap;
    }

    public int getHeightGap() {
        return mHeightGap;
    }

    public void setIsHotseat() {
        mIsHotseat = true;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /**
     * The scale the items rest at: they are drawn at their own size.
     */
    float getChildrenScale() {
        return 1f;
    }

    /**
     * The scale folder icons rest at: their own size, as the other items.
     */
    float getFolderScale() {
        return 1f;
    }

    /**
     * Adds an item at the cell its params name, when that cell lies in the grid; markCells takes
     * its cells. Returns false (and adds nothing) for a cell outside the grid.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        final LayoutParams lp = params;
        if (lp.cellX >= 0 && lp.cellX <= mCountX - 1 && lp.cellY >= 0 && lp.cellY <= mCountY - 1) {
            child.setId(childId);
            // The dock's icons carry their labels as the dock's setting says, the others as the desktop's.
            if (child instanceof BubbleTextView) {
                ((BubbleTextView) child).setTextVisibility(mIsHotseat ? SettingData.getShowDockAppLabel(getContext())
                        : !SettingData.getDesktopHideIconLabel(getContext()));
            }
            mShortcutsAndWidgets.addView(child, index, lp);
            if (markCells) {
                markCellsAsOccupiedForView(child, mOccupied);
            }
            return true;
        }
        return false;
    }

    /**
     * Removes an item and frees its cells.
     */
    @Override
    public void removeView(View view) {
        markCellsAsUnoccupiedForView(view);
        mShortcutsAndWidgets.removeView(view);
    }

    /**
     * Removes all the items and frees all the cells.
     */
    @Override
    public void removeAllViewsInLayout() {
        if (mShortcutsAndWidgets.getChildCount() > 0) {
            for (int x = 0; x < mCountX; x++) {
                for (int y = 0; y < mCountY; y++) {
                    mOccupied[x][y] = false;
                }
            }
            mShortcutsAndWidgets.removeAllViewsInLayout();
        }
    }

    /**
     * Marks the cells an item of this layout takes in the given grid (mOccupied, mTmpOccupied).
     */
    public void markCellsAsOccupiedForView(View view, boolean[][] occupied) {
        if (view == null || view.getParent() != mShortcutsAndWidgets) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, occupied, true);
    }

    void markCellsAsUnoccupiedForView(View view) {
        if (view == null || view.getParent() != mShortcutsAndWidgets) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, mOccupied, false);
    }

    private void markCellsForView(int cellX, int cellY, int spanX, int spanY, boolean[][] occupied, boolean value) {
        if (cellX < 0 || cellY < 0) {
            return;
        }
        for (int x = cellX; x < cellX + spanX && x < mCountX; x++) {
            for (int y = cellY; y < cellY + spanY && y < mCountY; y++) {
                occupied[x][y] = value;
            }
        }
    }

    private boolean isRegionVacant(int cellX, int cellY, int spanX, int spanY, boolean[][] occupied) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the first free place for a spanX x spanY item, row by row from the top left. Its cell
     * goes into cellXY, which may be null when only the answer counts.
     */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isRegionVacant(x, y, spanX, spanY, mOccupied)) {
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the last free cell, row by row from the bottom right: where the items are packed
     * towards the end of the page.
     */
    public boolean findCellForSpanRightDown(int[] cellXY) {
        for (int y = mCountY - 1; y >= 0; y--) {
            for (int x = mCountX - 1; x >= 0; x--) {
                if (!mOccupied[x][y]) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the first free place of span x span cells.
     */
    public boolean getVacantCell(int[] vacant, int span) {
        return findCellForSpan(vacant, span, span);
    }

    public boolean existsEmptyCell() {
        return findCellForSpan(null, 1, 1);
    }

    /**
     * The nearest free place of its size to where an item is, in the given grid.
     */
    private boolean findNearestVacantArea(int cellX, int cellY, int spanX, int spanY, boolean[][] occupied, int[] result) {
        double bestDistance = Double.MAX_VALUE;
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isRegionVacant(x, y, spanX, spanY, occupied)) {
                    // Of places as near, the first row by row wins
                    double distance = Math.hypot(x - cellX, y - cellY);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        result[0] = x;
                        result[1] = y;
                    }
                }
            }
        }
        return bestDistance < Double.MAX_VALUE;
    }

    private Rect obtainRect() {
        return mTempRectStack.isEmpty() ? new Rect() : mTempRectStack.pop();
    }

    /**
     * Works out where the items in the way of a spanX x spanY item at (cellX, cellY) go: each to
     * the nearest place of its size left free. The dragged item's own cells count as free. The
     * items that move go into moves, the grid that results into solution. False when the place is
     * outside the grid or an item in the way has nowhere to go.
     */
    private boolean findPushSolution(int cellX, int cellY, int spanX, int spanY, View dragView,
            HashMap<View, int[]> moves, boolean[][] solution) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > mCountX || cellY + spanY > mCountY) {
            return false;
        }
        for (int x = 0; x < mCountX; x++) {
            System.arraycopy(mOccupied[x], 0, solution[x], 0, mCountY);
        }
        if (dragView != null && dragView.getParent() == mShortcutsAndWidgets) {
            LayoutParams lp = (LayoutParams) dragView.getLayoutParams();
            markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, solution, false);
        }
        final Rect target = obtainRect();
        final Rect r = obtainRect();
        target.set(cellX, cellY, cellX + spanX, cellY + spanY);
        final ArrayList<View> inTheWay = new ArrayList<View>();
        final int count = mShortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = mShortcutsAndWidgets.getChildAt(i);
            if (child == dragView) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            r.set(lp.cellX, lp.cellY, lp.cellX + lp.cellHSpan, lp.cellY + lp.cellVSpan);
            if (Rect.intersects(r, target)) {
                inTheWay.add(child);
                markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, solution, false);
            }
        }
        mTempRectStack.push(target);
        mTempRectStack.push(r);
        markCellsForView(cellX, cellY, spanX, spanY, solution, true);
        for (View child : inTheWay) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int[] to = new int[2];
            if (!findNearestVacantArea(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, solution, to)) {
                return false;
            }
            markCellsForView(to[0], to[1], lp.cellHSpan, lp.cellVSpan, solution, true);
            moves.put(child, to);
        }
        return true;
    }

    /**
     * Makes room for a spanX x spanY item at (cellX, cellY): the items in the way are pushed to
     * the nearest free places of their size (see MODE_*). dragView is the item being dragged, if
     * it is one of this layout's; its cells count as free and it is not moved. Returns false when
     * there is no room: the items stay, or go back, where they belong.
     */
    boolean performReorder(int cellX, int cellY, int spanX, int spanY, View dragView, int mode) {
        finishReorderSettle();
        final HashMap<View, int[]> moves = new HashMap<View, int[]>();
        final boolean[][] solution = new boolean[mCountX][mCountY];
        final boolean found = findPushSolution(cellX, cellY, spanX, spanY, dragView, moves, solution);
        if (mode == MODE_SHOW_REORDER_HINT) {
            if (found) {
                beginOrAdjustHintAnimations(moves);
            } else {
                final Animator settle = completeAndClearReorderHintAnimations();
                if (settle != null) {
                    settle.start();
                }
            }
            return found;
        }
        if (!found) {
            revertState();
            return false;
        }
        final Animator settle = completeAndClearReorderHintAnimations();
        final boolean permanent = mode == MODE_ON_DROP;
        final ArrayList<Animator> moveAnimators = new ArrayList<Animator>();
        final int count = mShortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = mShortcutsAndWidgets.getChildAt(i);
            if (child == dragView) {
                continue;
            }
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            final int[] to = moves.get(child);
            // The items not in the way go back to their own cells, if an earlier drag moved them
            lp.tmpCellX = to != null ? to[0] : lp.cellX;
            lp.tmpCellY = to != null ? to[1] : lp.cellY;
            lp.useTmpCoords = true;
            final Animator move = createMoveAnimator(child, lp.tmpCellX, lp.tmpCellY, REORDER_ANIMATION_DURATION, 0, permanent, false);
            if (move != null) {
                moveAnimators.add(move);
            }
        }
        for (int x = 0; x < mCountX; x++) {
            System.arraycopy(solution[x], 0, mTmpOccupied[x], 0, mCountY);
            if (permanent) {
                System.arraycopy(solution[x], 0, mOccupied[x], 0, mCountY);
            }
        }
        setItemPlacementDirty(!permanent);

        AnimatorSet moveSet = null;
        if (!moveAnimators.isEmpty()) {
            moveSet = new AnimatorSet();
            moveSet.playTogether(moveAnimators);
        }
        if (settle != null) {
            // Hinting items come to rest first, then everything moves
            settle.addListener(new ReorderSetStartListener(this, moveSet));
            mReorderSettle = settle;
            settle.start();
        } else if (moveSet != null) {
            moveSet.start();
        }
        return true;
    }

    /**
     * Ends the settling of hinting items now, so that the moves waiting for it start and a newer
     * move can replace them.
     */
    private void finishReorderSettle() {
        if (mReorderSettle != null) {
            final Animator settle = mReorderSettle;
            mReorderSettle = null;
            if (settle.isStarted()) {
                settle.end();
            }
        }
    }

    /**
     * Puts the items a drag pushed aside back in their own cells and stops the hints.
     */
    public void revertState() {
        finishReorderSettle();
        final Animator settle = completeAndClearReorderHintAnimations();
        if (settle != null) {
            settle.start();
        }
        if (mItemPlacementDirty) {
            final int count = mShortcutsAndWidgets.getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = mShortcutsAndWidgets.getChildAt(i);
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.tmpCellX != lp.cellX || lp.tmpCellY != lp.cellY) {
                    animateChildToPosition(child, lp.cellX, lp.cellY, REORDER_ANIMATION_DURATION, 0, false, false);
                }
            }
            for (int x = 0; x < mCountX; x++) {
                System.arraycopy(mOccupied[x], 0, mTmpOccupied[x], 0, mCountY);
            }
            setItemPlacementDirty(false);
        }
    }

    /**
     * Marks that items sit elsewhere than their cells for now, so that revertState moves them.
     */
    public void setItemPlacementDirty(boolean dirty) {
        mItemPlacementDirty = dirty;
    }

    /**
     * Moves an item of this layout to the cell (cellX, cellY), animated over duration ms after
     * delay ms. A permanent move changes its cell (and its ItemInfo's); else it only sits there
     * for now. adjustOccupied moves its cells in the grid too. False when the view is not one of
     * this layout's items.
     */
    public boolean animateChildToPosition(View child, int cellX, int cellY, int duration, int delay,
            boolean permanent, boolean adjustOccupied) {
        if (mShortcutsAndWidgets.indexOfChild(child) == -1) {
            return false;
        }
        finishReorderSettle();
        final Animator move = createMoveAnimator(child, cellX, cellY, duration, delay, permanent, adjustOccupied);
        if (move != null) {
            move.start();
        }
        return true;
    }

    /**
     * The animator of such a move, not started; null when the item is there already.
     */
    private ValueAnimator createMoveAnimator(View child, int cellX, int cellY, int duration, int delay,
            boolean permanent, boolean adjustOccupied) {
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // A newer move of the same item replaces the running one
        final Animator running = mReorderAnimators.remove(lp);
        if (running != null) {
            running.cancel();
        }
        final int oldX = lp.x;
        final int oldY = lp.y;
        if (adjustOccupied) {
            final boolean[][] occupied = permanent ? mOccupied : mTmpOccupied;
            markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, occupied, false);
            markCellsForView(cellX, cellY, lp.cellHSpan, lp.cellVSpan, occupied, true);
        }
        lp.isLockedToGrid = true;
        if (permanent) {
            lp.cellX = lp.tmpCellX = cellX;
            lp.cellY = lp.tmpCellY = cellY;
            if (child.getTag() instanceof ItemInfo) {
                final ItemInfo info = (ItemInfo) child.getTag();
                info.cellX = cellX;
                info.cellY = cellY;
            }
        } else {
            lp.tmpCellX = cellX;
            lp.tmpCellY = cellY;
        }
        lp.setup(mCellWidth, mCellHeight, mWidthGap, mHeightGap, false, mCountX);
        lp.isLockedToGrid = false;
        final int newX = lp.x;
        final int newY = lp.y;
        lp.x = oldX;
        lp.y = oldY;
        if (oldX == newX && oldY == newY) {
            lp.isLockedToGrid = true;
            return null;
        }
        final ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(duration);
        va.setStartDelay(delay);
        va.addUpdateListener(new ReorderMoveListener(this, lp, oldX, newX, oldY, newY, child));
        va.addListener(new ReorderEndListener(this, lp, child));
        mReorderAnimators.put(lp, va);
        return va;
    }

    /**
     * Starts a hint on each item in the way, towards where it would go; items no longer in the way
     * come back to rest.
     */
    private void beginOrAdjustHintAnimations(HashMap<View, int[]> moves) {
        for (View child : new ArrayList<View>(mShakeAnimators.keySet())) {
            if (!moves.containsKey(child)) {
                mShakeAnimators.remove(child).completeAnimationImmediately().start();
            }
        }
        for (Map.Entry<View, int[]> move : moves.entrySet()) {
            final View child = move.getKey();
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            new ReorderHintAnimation(child, lp.cellX, lp.cellY, move.getValue()[0], move.getValue()[1],
                    lp.cellHSpan, lp.cellVSpan).animate();
        }
    }

    /**
     * Stops the hints: the animator bringing the hinting items back to rest, not started, or null
     * when none was hinting.
     */
    private Animator completeAndClearReorderHintAnimations() {
        if (mShakeAnimators.isEmpty()) {
            return null;
        }
        final ArrayList<Animator> settles = new ArrayList<Animator>();
        for (ReorderHintAnimation hint : mShakeAnimators.values()) {
            settles.add(hint.completeAnimationImmediately());
        }
        mShakeAnimators.clear();
        final AnimatorSet settle = new AnimatorSet();
        settle.playTogether(settles);
        return settle;
    }

    /**
     * The pixels of a region of cells, in this layout's coordinates.
     */
    private void regionToRect(int cellX, int cellY, int spanX, int spanY, Rect result) {
        final int left = getPaddingLeft() + cellX * (mCellWidth + mWidthGap);
        final int top = getPaddingTop() + cellY * (mCellHeight + mHeightGap);
        result.set(left, top, left + spanX * mCellWidth + (spanX - 1) * mWidthGap,
                top + spanY * mCellHeight + (spanY - 1) * mHeightGap);
    }

    /**
     * An item nudging to and fro towards the place a reorder would push it to, slightly shrunk,
     * until the reorder happens or the drag moves on.
     */
    class ReorderHintAnimation {
        View child;
        float finalDeltaX;
        float finalDeltaY;
        float initDeltaX;
        float initDeltaY;
        float finalScale;
        float initScale;
        private Animator animator;

        ReorderHintAnimation(View child, int cellX0, int cellY0, int cellX1, int cellY1, int spanX, int spanY) {
            final Rect r = obtainRect();
            regionToRect(cellX0, cellY0, spanX, spanY, r);
            final int x0 = r.centerX();
            final int y0 = r.centerY();
            regionToRect(cellX1, cellY1, spanX, spanY, r);
            final int dX = r.centerX() - x0;
            final int dY = r.centerY() - y0;
            mTempRectStack.push(r);
            // The nudge is as long whichever way it points: along a row, a column or a diagonal
            if (dX != 0 || dY != 0) {
                final double angle = Math.atan2(dY, dX);
                finalDeltaX = (float) (Math.cos(angle) * mReorderHintMagnitude);
                finalDeltaY = (float) (Math.sin(angle) * mReorderHintMagnitude);
            }
            initDeltaX = child.getTranslationX();
            initDeltaY = child.getTranslationY();
            initScale = child.getScaleX();
            // About 4 pixels smaller across
            finalScale = getChildrenScale() - (child.getWidth() > 0 ? 4f / child.getWidth() : 0f);
            this.child = child;
        }

        CellLayout getLayout() {
            return CellLayout.this;
        }

        void animate() {
            final ReorderHintAnimation old = mShakeAnimators.remove(child);
            if (old != null) {
                old.cancel();
            }
            if (finalDeltaX == 0 && finalDeltaY == 0) {
                if (old != null) {
                    completeAnimationImmediately().start();
                }
                return;
            }
            final ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
            animator = va;
            va.setRepeatMode(ValueAnimator.REVERSE);
            va.setRepeatCount(ValueAnimator.INFINITE);
            va.setDuration(REORDER_HINT_DURATION);
            va.addUpdateListener(new HintAnimationUpdateListener(this));
            va.addListener(new HintAnimationRepeatListener(this));
            mShakeAnimators.put(child, this);
            va.start();
        }

        private void cancel() {
            if (animator != null) {
                animator.cancel();
            }
        }

        /**
         * Stops the nudging: the animator bringing the item back to rest, not started.
         */
        Animator completeAnimationImmediately() {
            cancel();
            final float scale = getChildrenScale();
            final AnimatorSet s = new AnimatorSet();
            animator = s;
            s.playTogether(
                    ObjectAnimator.ofFloat(child, View.SCALE_X, scale),
                    ObjectAnimator.ofFloat(child, View.SCALE_Y, scale),
                    ObjectAnimator.ofFloat(child, View.TRANSLATION_X, 0f),
                    ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, 0f));
            s.setDuration(REORDER_ANIMATION_DURATION);
            s.setInterpolator(new DecelerateInterpolator(1.5f));
            return s;
        }
    }

    /**
     * Shows where a dragged item would land: its outline, centred on the spanX x spanY cells at
     * (cellX, cellY), fades in while the outline of the place before fades out.
     */
    void visualizeDropLocation(Bitmap dragOutline, int cellX, int cellY, int spanX, int spanY) {
        if (dragOutline == null || (cellX == mDragCell[0] && cellY == mDragCell[1])) {
            return;
        }
        mDragCell[0] = cellX;
        mDragCell[1] = cellY;
        mDragOutlineAnims[mDragOutlineCurrent].animateOut();
        mDragOutlineCurrent = (mDragOutlineCurrent + 1) % mDragOutlines.length;
        final Rect r = mDragOutlines[mDragOutlineCurrent];
        regionToRect(cellX, cellY, spanX, spanY, r);
        final int left = r.left + (r.width() - dragOutline.getWidth()) / 2;
        final int top = r.top + (r.height() - dragOutline.getHeight()) / 2;
        r.set(left, top, left + dragOutline.getWidth(), top + dragOutline.getHeight());
        mDragOutlineAnims[mDragOutlineCurrent].setTag(dragOutline);
        mDragOutlineAnims[mDragOutlineCurrent].animateIn();
    }

    /**
     * The drag left this layout: its outline fades and the items pushed aside go back.
     */
    void onDragExit() {
        mDragCell[0] = -1;
        mDragCell[1] = -1;
        mDragOutlineAnims[mDragOutlineCurrent].animateOut();
        mDragOutlineCurrent = (mDragOutlineCurrent + 1) % mDragOutlines.length;
        revertState();
    }

    /**
     * Over the first cell, a ring that grows and fades a few times, then goes: it points at the
     * toolbox folder's first tool. It takes no cell.
     */
    public void addRingViewToCellLayoutAndAnimation() {
        final SearchRingView ring = new SearchRingView(getContext());
        if (!addViewToCellLayout(ring, -1, View.NO_ID, new LayoutParams(0, 0, 1, 1), false)) {
            return;
        }
        final ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(ring,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1.2f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1.2f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        pulse.setDuration(SEARCH_RING_DURATION);
        pulse.setRepeatCount(SEARCH_RING_REPEATS);
        pulse.addListener(new SearchRingRemoveListener(this, ring));
        pulse.start();
    }

    /** Shows the folder-accept rings at their cell until hideFolderAccept. */
    public void showFolderAccept(FolderIcon.FolderRingAnimator fra) {
        if (!mFolderOuterRings.contains(fra)) {
            mFolderOuterRings.add(fra);
        }
        invalidate();
    }

    public void hideFolderAccept(FolderIcon.FolderRingAnimator fra) {
        mFolderOuterRings.remove(fra);
        invalidate();
    }

    /**
     * Draws each folder-accept ring centred on the icon of its cell: the outer ring, then the inner
     * one, at the sizes the ring's animation has reached.
     */
    void drawFolderAcceptRings(Canvas canvas) {
        for (FolderIcon.FolderRingAnimator fra : mFolderOuterRings) {
            fra.getCell(mTempRingCell);
            final int cellLeft = getPaddingLeft() + mTempRingCell[0] * (mCellWidth + mWidthGap);
            final int cellTop = getPaddingTop() + mTempRingCell[1] * (mCellHeight + mHeightGap);
            // The icon sits at the top of its cell, below the preview padding.
            final int centerX = cellLeft + mCellWidth / 2;
            final int centerY = cellTop + FolderIcon.FolderRingAnimator.sPreviewPadding
                    + FolderIcon.FolderRingAnimator.sPreviewSize / 2;
            drawRing(canvas, FolderIcon.FolderRingAnimator.sSharedOuterRingDrawable, fra.getOuterRingSize(), centerX, centerY);
            drawRing(canvas, FolderIcon.FolderRingAnimator.sSharedInnerRingDrawable, fra.getInnerRingSize(), centerX, centerY);
        }
    }

    private static void drawRing(Canvas canvas, Drawable ring, float size, int centerX, int centerY) {
        if (ring == null || size <= 0) {
            return;
        }
        final int half = (int) (size / 2);
        ring.setBounds(centerX - half, centerY - half, centerX + half, centerY + half);
        ring.draw(canvas);
    }

    /**
     * Shows the background at this alpha (0 hides it); a fade still running stops.
     */
    public void setBackgroundAlpha(float alpha) {
        removeCallbacks(mBackgroundFadeRunnable);
        if (mBackgroundAlpha != alpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    /**
     * Fades the background out from its present alpha.
     */
    public void setBackgroundAlphaWithAnim() {
        removeCallbacks(mBackgroundFadeRunnable);
        post(mBackgroundFadeRunnable);
    }

    public void enableHardwareLayer(boolean hasLayer) {
        mShortcutsAndWidgets.setLayerType(hasLayer ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        mShortcutsAndWidgets.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        mShortcutsAndWidgets.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            setTagToCellInfoForPoint((int) ev.getX(), (int) ev.getY());
        }
        return false;
    }

    private void setTagToCellInfoForPoint(int touchX, int touchY) {
        final Rect frame = obtainRect();
        final int x = touchX + getScrollX() - mShortcutsAndWidgets.getLeft();
        final int y = touchY + getScrollY() - mShortcutsAndWidgets.getTop();
        View found = null;
        // The item drawn on top is found first
        for (int i = mShortcutsAndWidgets.getChildCount() - 1; i >= 0; i--) {
            final View child = mShortcutsAndWidgets.getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    found = child;
                    break;
                }
            }
        }
        mTempRectStack.push(frame);
        mCellInfo.cell = found;
        setTag(mCellInfo);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        final int hPadding = getPaddingLeft() + getPaddingRight();
        final int vPadding = getPaddingTop() + getPaddingBottom();
        // A layout given its size shares it out among its cells; one left to size itself keeps
        // its cell size. 400 pixels over 4 columns without gaps makes cells 100 wide.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && mCountX > 0) {
            mCellWidth = Math.max(0, width - hPadding - (mCountX - 1) * mWidthGap) / mCountX;
        } else {
            width = hPadding + mCountX * mCellWidth + Math.max(0, mCountX - 1) * mWidthGap;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && mCountY > 0) {
            mCellHeight = Math.max(0, height - vPadding - (mCountY - 1) * mHeightGap) / mCountY;
        } else {
            height = vPadding + mCountY * mCellHeight + Math.max(0, mCountY - 1) * mHeightGap;
        }
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - hPadding), MeasureSpec.EXACTLY);
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - vPadding), MeasureSpec.EXACTLY);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundAlpha > 0f) {
            mBackground.setAlpha((int) (mBackgroundAlpha * 255));
            mBackground.setBounds(0, 0, getWidth(), getHeight());
            mBackground.draw(canvas);
        }
        for (int i = 0; i < mDragOutlines.length; i++) {
            final float alpha = mDragOutlineAlphas[i];
            final Bitmap outline = (Bitmap) mDragOutlineAnims[i].getTag();
            if (alpha > 0f && outline != null) {
                mDragOutlinePaint.setAlpha((int) (alpha + .5f));
                canvas.drawBitmap(outline, null, mDragOutlines[i], mDragOutlinePaint);
            }
        }
        drawFolderAcceptRings(canvas);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
