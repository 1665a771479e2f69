// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Stack;

public class CellLayout extends ViewGroup {
    public float mBackgroundAlpha;
    public int mCellHeight;
    public int mCellWidth;
    public int mCountX;
    public int mCountY;
    public float[] mDragOutlineAlphas;
    public Rect[] mDragOutlines;
    public int mHeightGap;
    public long mHotseatScreenId;
    public boolean[][] mOccupied;
    public HashMap<LayoutParams, Animator> mReorderAnimators;
    public ShortcutAndWidgetContainer mShortcutsAndWidgets;
    public Stack<Rect> mTempRectStack;
    public boolean[][] mTmpOccupied;
    public int mWidthGap;

    public CellLayout(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new UnsupportedOperationException("scaffold");
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellHSpan;
        public int cellVSpan;
        public int cellX;
        public int cellY;
        public boolean isLockedToGrid;
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        public int x;
        public int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            throw new UnsupportedOperationException("scaffold");
        }

        public void setX(int x) {
            throw new UnsupportedOperationException("scaffold");
        }

        public void setY(int y) {
            throw new UnsupportedOperationException("scaffold");
        }

        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap, boolean invertHorizontally, int colCount) {
            throw new UnsupportedOperationException("scaffold");
        }
    }

    public static final class CellInfo {
        public View cell;
    }

    public class ReorderHintAnimation {
        public View child;
        public float finalDeltaX;
        public float finalDeltaY;
        public float finalScale;
        public float initDeltaX;
        public float initDeltaY;
        public float initScale;
    }

    public static void calculateSpans(ItemInfo info) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addRingViewToCellLayoutAndAnimation() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean animateChildToPosition(View child, int cellX, int cellY, int duration, int delay, boolean permanent, boolean adjustOccupied) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void enableHardwareLayer(boolean hasLayer) {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean existsEmptyCell() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean findCellForSpanRightDown(int[] cellXY) {
        throw new UnsupportedOperationException("scaffold");
    }

    public float getChildrenScale() {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getCountX() {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getCountY() {
        throw new UnsupportedOperationException("scaffold");
    }

    public float getFolderScale() {
        throw new UnsupportedOperationException("scaffold");
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean getVacantCell(int[] vacant, int spanX) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void hideFolderAccept(FolderIcon.FolderRingAnimator fra) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showFolderAccept(FolderIcon.FolderRingAnimator fra) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void markCellsAsOccupiedForView(View view, boolean[][] occupied) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void revertState() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setBackgroundAlpha(float alpha) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setBackgroundAlphaWithAnim() {
        throw new UnsupportedOperationException("scaffold");
    }

    // Overridden so that callers in this package (EditModePagedView) may call it.
    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setGridSize(int x, int y) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setIsHotseat() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setItemPlacementDirty(boolean dirty) {
        throw new UnsupportedOperationException("scaffold");
    }
}
