/*
 * Hotseat grid that can shrink or grow by one cell along its single axis. The axis is columns
 * normally, or rows when mVertical is set. collaspLayout drops one cell and slides items left or
 * up into an empty slot. expandLayout adds a cell at the position nearest a touch and pushes the
 * items from there one cell on. Both recompute the cell size, resize the container and rebuild
 * occupancy. Each moved item is then animated for 200 ms from its old pixel position to its new
 * one, with its animator held in mReorderAnimators until the animation ends.
 */
package com.model.s.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.model.s.launcher.CellLayout;
import com.model.s.launcher.DeviceProfile;
import com.model.s.launcher.ItemInfo;
import com.model.s.launcher.LauncherAnimUtils;
import com.model.s.launcher.ShortcutAndWidgetContainer;
import com.model.s10.launcher.R;

import java.lang.reflect.Array;

public class HotseatCellLayout extends CellLayout {
    /**
     * Static, so the value set by the most recent one-argument constructor is shared by all
     * instances.
     */
    private static boolean mIsLandscape;
    private static boolean mTransposeLayoutWithOrientation;
    /**
     * Computed only in the one-argument constructor; instances built from XML keep false and use
     * the horizontal axis.
     */
    public boolean mVertical;

    public HotseatCellLayout(Context context) {
        super(context);
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        mIsLandscape = context.getResources().getConfiguration().orientation == 2;
        mTransposeLayoutWithOrientation = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        mVertical = (mIsLandscape) && (mTransposeLayoutWithOrientation);
    }

    public HotseatCellLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HotseatCellLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public final void collaspLayout() {
        int childCount;
        int countX;
        int cellWidth = 0;
        // childCount holds the new row count when vertical and countX the new column count
        // otherwise; the unused one is 0.
        if (mVertical) {
            countX = 0;
            childCount = mCountY - 1;
        } else {
            countX = mCountX - 1;
            childCount = 0;
        }
        // A one-cell grid yields a count of 0 along its axis here and returns without changing anything.
        if ((mCountY < 0) || (mCountX < 0) || (countX < 0) || (childCount < 0)
                || ((mVertical ? childCount : countX) < 1)) {
            return;
        }
        final ShortcutAndWidgetContainer container = getShortcutsAndWidgets();
        int cellHeight = 0;
        if (mVertical) {
            // Only the shrinking axis gets a new cell size, spread over the inner size less
            // padding, across one fewer cell.
            cellHeight = DeviceProfile.calculateCellHeight(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), childCount);
        } else {
            cellWidth = DeviceProfile.calculateCellWidth(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), countX);
        }
        int countFrom;
        // countFrom keeps the old count so the loop below still visits the last cell, which no
        // longer exists in the new grid.
        if (mVertical) {
            countFrom = mCountY;
            mCountY = childCount;
            mCellHeight = cellHeight;
        } else {
            countFrom = mCountX;
            mCountX = countX;
            mCellWidth = cellWidth;
        }
        // The occupancy arrays are reallocated at the new size with every cell false; each moved
        // child re-marks its own cells below.
        container.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        int[] tempOldOccupied = new int[]{mCountX, mCountY};
        mOccupied = ((boolean[][]) Array.newInstance(Boolean.TYPE, tempOldOccupied));
        tempOldOccupied = new int[]{mCountX, mCountY};
        mTmpOccupied = ((boolean[][]) Array.newInstance(Boolean.TYPE, tempOldOccupied));
        // cell that the next item moves into after an empty cell was found, or -1
        int emptyIndex = -1;
        // Example with one gap, [A, empty, B, C]. A stays at 0. The empty cell sets emptyIndex to
        // 1. B moves to 1 and hands on 2, and C moves to 2, giving [A, B, C].
        for (int i = 0; i < countFrom; i++) {
            View child = mVertical ? container.getChildAt(0, i) : container.getChildAt(i, 0);
            if (child == null) {
                emptyIndex = i;
            } else {
                final ItemInfo itemInfo = (ItemInfo) child.getTag();
                if (child.getLayoutParams() instanceof LayoutParams) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int oldX = lp.x;
                    int oldY = lp.y;
                    int oldChildX;
                    // oldChildX becomes the cell this item leaves, or stays -1 when the item does
                    // not move, so the next item stays too.
                    if (emptyIndex >= 0) {
                        oldChildX = mVertical ? lp.cellY : lp.cellX;
                        if (mVertical) {
                            lp.cellY = emptyIndex;
                            itemInfo.cellY = emptyIndex;
                        } else {
                            lp.cellX = emptyIndex;
                            itemInfo.cellX = emptyIndex;
                        }
                    } else {
                        oldChildX = emptyIndex;
                    }
                    // Temporary cells follow the committed cell so later reorder logic starts from
                    // the new position.
                    lp.tmpCellX = lp.cellX;
                    lp.tmpCellY = lp.cellY;
                    // While locked with tmp coords off, setup computes lp.x and lp.y from cellX
                    // and cellY using the new size and count.
                    lp.isLockedToGrid = true;
                    final boolean oldDragged = lp.useTmpCoords;
                    lp.useTmpCoords = false;

                    if (mVertical) {
                        lp.setup(mCellWidth, cellHeight, mWidthGap, mHeightGap, false, childCount);
                    } else {
                        lp.setup(cellWidth, mCellHeight, mWidthGap, mHeightGap, false, countX);
                    }
                    // Unlocking makes layout use lp.x and lp.y directly, so the animator can move
                    // the view through positions between cells.
                    lp.isLockedToGrid = false;
                    lp.useTmpCoords = oldDragged;
                    final int newX = lp.x;
                    final int newY = lp.y;
                    // Resetting to the old pixels keeps the view from jumping before the first
                    // animation frame.
                    lp.setX(oldX);
                    lp.setY(oldY);
                    markCellsAsOccupiedForView(child, mOccupied);
                    markCellsAsOccupiedForView(child, mTmpOccupied);
                    final LayoutParams finalLayoutParams = lp;
                    final View child2 = child;
                    final int finalX = oldX;
                    final int finalY = oldY;
                    ValueAnimator va = LauncherAnimUtils.ofFloat(0.0f, 1.0f);
                    va.setDuration(200);
                    va.setInterpolator(new LinearInterpolator());
                    // Each running animator is stored under its item's LayoutParams; the end
                    // listener removes the entry.
                    mReorderAnimators.put(lp, va);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float) animation.getAnimatedValue();
                            // Linear blend of old and new pixels. For example, old x 100 and new x
                            // 40 give 70 at value 0.5.
                            finalLayoutParams.setX((int) ((finalX * (1.0f - value)) + (newX * value)));
                            finalLayoutParams.setY((int) ((finalY * (1.0f - value)) + (newY * value)));
                            child2.requestLayout();
                        }
                    });
                    va.addListener(new AnimatorListenerAdapter() {
                        boolean cancelled = false;

                        @Override
                        public final void onAnimationCancel(Animator animation) {
                            this.cancelled = true;
                        }

                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            // Only a natural end locks the item back to the grid; after a cancel
                            // the lock stays off.
                            if (!this.cancelled) {
                                finalLayoutParams.isLockedToGrid = true;
                                child2.requestLayout();
                            }
                            if (mReorderAnimators.containsKey(finalLayoutParams)) {
                                mReorderAnimators.remove(finalLayoutParams);
                            }
                        }
                    });
                    va.start();
                    // The next item moves into the cell this one just left.
                    emptyIndex = oldChildX;
                }
            }
        }
    }

    /**
     * Grows the hotseat by one cell, opening the slot nearest touchX (or touchY when vertical) and
     * shifting the items at or beyond it by one. Nothing happens at the size cap or when the grid
     * would exceed the child count plus one.
     */
    public final void expandLayout(float touchX, float touchY) {
        int maxCount;
        int countY;
        int countX;
        int cellWidth=0;
        int cellHeight=0;
        // The cap is 8 cells on tablets and 7 otherwise.
        if (this.getContext().getResources().getBoolean(R.bool.is_tablet)) {
            maxCount = 8;
        } else {
            maxCount = 7;
        }
        // Both axes are checked whatever the orientation, so either count at the cap stops the
        // expansion.
        if ((this.mCountX >= maxCount) || (this.mCountY >= maxCount)) {
            return;
        }
        final ShortcutAndWidgetContainer container = this.getShortcutsAndWidgets();
        final int childCount = container.getChildCount();
        countY = 0;
        countX = 0;
        // At most one empty cell is allowed. For example, 4 children allow 5 columns, but not 6.
        if (this.mVertical) {
            countY = this.mCountY + 1;
            if (countY > childCount + 1) {
                return;
            }
        } else {
            countX = this.mCountX + 1;
            if (countX > childCount + 1) {
                return;
            }
        }
        mTempRectStack.clear();
        if (mVertical) {
            // Only the growing axis gets a new cell size, spread across the added cell.
            cellHeight = DeviceProfile.calculateCellHeight(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), countY);

        } else {
            cellWidth = DeviceProfile.calculateCellWidth(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), countX);
        }
        // cell nearest to the touch point; items from there on move one cell further
        int[] after = {0, 0};
        int mMinDistance = Integer.MAX_VALUE;
        if (mVertical) {
            for (int index = 0; index < countY; index++) {
                // Cell centers are (gap + size) * index plus half a step, with the half taken in
                // integer division. For example, size 100, gap 0 and touch 230 give centers 50,
                // 150, 250 and pick index 2.
                float xDiff = touchY - ((mHeightGap + cellHeight) * index + (mHeightGap + cellHeight) / 2);
                // The strict comparison keeps the lower index when two centers are equally
                // distant.
                if (Math.abs(xDiff) < mMinDistance) {
                    mMinDistance = (int) Math.abs(xDiff);
                    after[1] = index;
                }
            }
        } else {
            for (int index = 0; index < countX; index++) {
                float xDiff = touchX - ((mWidthGap + cellWidth) * index + (mWidthGap + cellWidth) / 2);
                if (Math.abs(xDiff) < mMinDistance) {
                    mMinDistance = (int) Math.abs(xDiff);
                    after[0] = index;
                }
            }
        }
        // The new count and size are committed only after the nearest cell has been found with the
        // new geometry.
        if (this.mVertical) {
            mCountY = countY;
            mCellHeight = cellHeight;
        } else {
            mCountX = countX;
            mCellWidth = cellWidth;
        }
        container.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        int[] mTempOldOccupied = new int[]{mCountX, mCountY};
        mOccupied = ((boolean[][]) Array.newInstance(Boolean.TYPE, mTempOldOccupied));
        mTempOldOccupied = new int[]{mCountX, mCountY};
        mTmpOccupied = ((boolean[][]) Array.newInstance(Boolean.TYPE, mTempOldOccupied));
        // Children are visited by index, not by cell, so every child is handled exactly once even
        // as cells shift.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                ItemInfo itemInfo = (ItemInfo) child.getTag();
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int oldX = lp.x;
                int oldY = lp.y;
                int cellX = lp.cellX;
                int cellY = lp.cellY;
                if (this.mVertical) {
                    // Items at or past the chosen cell move one on; with index 2, cells 2, 3 and 4
                    // become 3, 4 and 5, leaving 2 empty.
                    if (cellY >= after[1]) {
                        lp.cellY++;
                        itemInfo.cellY = itemInfo.cellY + 1;
                    }
                } else if (cellX >= after[0]) {
                    lp.cellX++;
                    itemInfo.cellX = itemInfo.cellX + 1;
                }
                lp.tmpCellX = lp.cellX;
                lp.tmpCellY = lp.cellY;
                lp.isLockedToGrid = true;
                boolean oldDragged = lp.useTmpCoords;
                lp.useTmpCoords = false;

                int cellWidth2;
                int cellHeight2;
                int xGap;
                int yGap;
                int countX2;
                if (mVertical) {
                    cellWidth2 = mCellWidth;
                    cellHeight2 = cellHeight;
                    xGap = mWidthGap;
                    yGap = mHeightGap;
                    countX2 = countY;
                } else {
                    cellWidth2 = cellWidth;
                    cellHeight2 = mCellHeight;
                    xGap = mWidthGap;
                    yGap = mHeightGap;
                    countX2 = countX;
                }
                // The new count is passed along the growing axis, so setup places the item in the
                // enlarged grid.
                lp.setup(cellWidth2, cellHeight2, xGap, yGap, false, countX2);
                lp.useTmpCoords = oldDragged;
                lp.isLockedToGrid = false;
                int newX = lp.x;
                int newY = lp.y;
                lp.setX(oldX);
                lp.setY(oldY);

                final LayoutParams finalLayoutParams = lp;
                final View finalChild = child;

                final ValueAnimator va = LauncherAnimUtils.ofFloat(0.0f, 1.0f);
                va.setDuration(200);
                va.setInterpolator(new LinearInterpolator());
                mReorderAnimators.put(lp, va);
                final int finalOldX = oldX;
                final int finalOldY = oldY;
                final int finalNewX = newX;
                final int finalNewY = newY;
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        finalLayoutParams.setX((int) ((finalOldX * (1.0f - value)) + (finalNewX * value)));
                        finalLayoutParams.setY((int) ((finalOldY * (1.0f - value)) + (finalNewY * value)));
                        finalChild.requestLayout();
                    }
                });
                AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
                    boolean cancelled = false;

                    @Override
                    public final void onAnimationCancel(Animator animation) {
                        this.cancelled = true;
                    }

                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        if (!this.cancelled) {
                            finalLayoutParams.isLockedToGrid = true;
                            finalChild.requestLayout();
                        }
                        if (mReorderAnimators.containsKey(finalLayoutParams)) {
                            mReorderAnimators.remove(finalLayoutParams);
                        }
                    }
                };
                va.addListener(endListener);
                va.start();
                // Marked with the new cell, so the opened slot is the only new cell left free.
                markCellsAsOccupiedForView(child, mOccupied);
                markCellsAsOccupiedForView(child, mTmpOccupied);
            }
        }
    }
}
