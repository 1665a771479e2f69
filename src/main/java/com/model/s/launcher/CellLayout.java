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

    // ---- core-workspace: the folder-accept rings (CellLayout members that need FolderIcon) ----
    // To carry into the grid's CellLayout: the field, the three methods below, and a call to
    // drawFolderAcceptRings(canvas) at the end of its onDraw.

    /** The rings shown on this page while a dragged icon hovers over an icon or a folder. */
    private final java.util.ArrayList<FolderIcon.FolderRingAnimator> mFolderOuterRings =
            new java.util.ArrayList<FolderIcon.FolderRingAnimator>();
    private final int[] mTempRingCell = new int[2];

    /** Shows the ring at its cell until hideFolderAccept. */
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
     * Draws each ring centred on the icon of its cell: the outer ring, then the inner one, at the
     * sizes the ring's animation has reached.
     */
    void drawFolderAcceptRings(android.graphics.Canvas canvas) {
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

    private static void drawRing(android.graphics.Canvas canvas, android.graphics.drawable.Drawable ring, float size,
            int centerX, int centerY) {
        if (ring == null || size <= 0) {
            return;
        }
        final int half = (int) (size / 2);
        ring.setBounds(centerX - half, centerY - half, centerX + half, centerY + half);
        ring.draw(canvas);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        drawFolderAcceptRings(canvas);
    }
    // ---- end of core-workspace's members ----

    // Added by core-workspace: the grid's members the workspace's drag and drop calls (as the
    // grid branch wrote them).
    static final int MODE_SHOW_REORDER_HINT = 0;
    static final int MODE_DRAG_OVER = 1;
    static final int MODE_ON_DROP = 2;

    boolean performReorder(int cellX, int cellY, int spanX, int spanY, View dragView, int mode) {
        throw new UnsupportedOperationException("scaffold");
    }

    void visualizeDropLocation(android.graphics.Bitmap dragOutline, int cellX, int cellY, int spanX, int spanY) {
        throw new UnsupportedOperationException("scaffold");
    }

    void onDragExit() {
        throw new UnsupportedOperationException("scaffold");
    }

    void markCellsAsUnoccupiedForView(View view) {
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
