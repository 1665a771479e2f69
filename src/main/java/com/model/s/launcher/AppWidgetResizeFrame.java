package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.model.s10.launcher.R;

/**
 * The frame put around a widget to resize it (from its long-press menu): dragging a handle moves
 * that edge, and the widget takes the cells the edge passes over, as long as they are free. The
 * new size is saved when the frame goes (a touch elsewhere).
 */
public class AppWidgetResizeFrame extends FrameLayout {
    /** An edge moves the widget by a cell once dragged this part of a cell. */
    private static final float RESIZE_THRESHOLD = 0.66f;
    private static final int SNAP_DURATION = 150;

    private final Launcher mLauncher;
    private final View mWidgetView;
    private final CellLayout mCellLayout;
    private final DragLayer mDragLayer;

    private final ImageView mLeftHandle;
    private final ImageView mRightHandle;
    private final ImageView mTopHandle;
    private final ImageView mBottomHandle;

    private boolean mLeftBorderActive;
    private boolean mRightBorderActive;
    private boolean mTopBorderActive;
    private boolean mBottomBorderActive;

    private final int mResizeMode;
    private final int mMinHSpan;
    private final int mMinVSpan;

    private int mBaselineWidth;
    private int mBaselineHeight;
    private int mBaselineX;
    private int mBaselineY;
    /** The cells the widget has grown (or shrunk) by in this gesture. */
    private int mRunningHInc;
    private int mRunningVInc;
    private int mDeltaX;
    private int mDeltaY;

    private final int mBackgroundPadding;
    private final int mTouchTargetWidth;

    public AppWidgetResizeFrame(Context context, View widgetView, CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        mLauncher = (Launcher) context;
        mWidgetView = widgetView;
        mCellLayout = cellLayout;
        mDragLayer = dragLayer;

        final ItemInfo info = (ItemInfo) widgetView.getTag();
        mMinHSpan = info != null ? Math.max(1, info.minSpanX) : 1;
        mMinVSpan = info != null ? Math.max(1, info.minSpanY) : 1;
        // An app's widget says which way it may be resized; the launcher's own widgets go both ways
        AppWidgetProviderInfo providerInfo = widgetView instanceof AppWidgetHostView
                ? ((AppWidgetHostView) widgetView).getAppWidgetInfo() : null;
        mResizeMode = providerInfo != null ? providerInfo.resizeMode : AppWidgetProviderInfo.RESIZE_BOTH;

        setBackgroundResource(R.drawable.widget_resize_frame);
        setPadding(0, 0, 0, 0);

        mLeftHandle = addHandle(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mRightHandle = addHandle(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mTopHandle = addHandle(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mBottomHandle = addHandle(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        if ((mResizeMode & AppWidgetProviderInfo.RESIZE_HORIZONTAL) == 0) {
            mLeftHandle.setVisibility(GONE);
            mRightHandle.setVisibility(GONE);
        }
        if ((mResizeMode & AppWidgetProviderInfo.RESIZE_VERTICAL) == 0) {
            mTopHandle.setVisibility(GONE);
            mBottomHandle.setVisibility(GONE);
        }

        mBackgroundPadding = getResources().getDrawable(R.drawable.widget_resize_handle).getIntrinsicWidth() / 2;
        mTouchTargetWidth = getResources().getDimensionPixelSize(R.dimen.widget_resize_touch_target);
    }

    private ImageView addHandle(int gravity) {
        final ImageView handle = new ImageView(getContext());
        handle.setImageResource(R.drawable.widget_resize_handle);
        addView(handle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return handle;
    }

    /**
     * Starts resizing when (x, y), in the frame, is on an edge the widget may move; returns
     * whether it is.
     */
    public boolean beginResizeIfPointInRegion(int x, int y) {
        final boolean horizontalActive = (mResizeMode & AppWidgetProviderInfo.RESIZE_HORIZONTAL) != 0;
        final boolean verticalActive = (mResizeMode & AppWidgetProviderInfo.RESIZE_VERTICAL) != 0;

        mLeftBorderActive = (x < mTouchTargetWidth) && horizontalActive;
        mRightBorderActive = (x > getWidth() - mTouchTargetWidth) && horizontalActive;
        mTopBorderActive = (y < mTouchTargetWidth) && verticalActive;
        mBottomBorderActive = (y > getHeight() - mTouchTargetWidth) && verticalActive;

        final boolean anyBordersActive = mLeftBorderActive || mRightBorderActive || mTopBorderActive
                || mBottomBorderActive;

        final DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        mBaselineWidth = lp.width;
        mBaselineHeight = lp.height;
        mBaselineX = lp.x;
        mBaselineY = lp.y;
        mRunningHInc = 0;
        mRunningVInc = 0;

        if (anyBordersActive) {
            mLeftHandle.setAlpha(mLeftBorderActive ? 1.0f : 0.3f);
            mRightHandle.setAlpha(mRightBorderActive ? 1.0f : 0.3f);
            mTopHandle.setAlpha(mTopBorderActive ? 1.0f : 0.3f);
            mBottomHandle.setAlpha(mBottomBorderActive ? 1.0f : 0.3f);
        }
        return anyBordersActive;
    }

    /** Keeps the frame at least as big as its handles and inside the drag layer. */
    private void updateDeltas(int deltaX, int deltaY) {
        final int minSize = 2 * mTouchTargetWidth;
        if (mLeftBorderActive) {
            mDeltaX = Math.max(-mBaselineX, deltaX);
            mDeltaX = Math.min(mBaselineWidth - minSize, mDeltaX);
        } else if (mRightBorderActive) {
            mDeltaX = Math.min(mDragLayer.getWidth() - (mBaselineX + mBaselineWidth), deltaX);
            mDeltaX = Math.max(-mBaselineWidth + minSize, mDeltaX);
        }
        if (mTopBorderActive) {
            mDeltaY = Math.max(-mBaselineY, deltaY);
            mDeltaY = Math.min(mBaselineHeight - minSize, mDeltaY);
        } else if (mBottomBorderActive) {
            mDeltaY = Math.min(mDragLayer.getHeight() - (mBaselineY + mBaselineHeight), deltaY);
            mDeltaY = Math.max(-mBaselineHeight + minSize, mDeltaY);
        }
    }

    /** The frame follows the edge dragged by (deltaX, deltaY); the widget follows by whole cells. */
    public void visualizeResizeForDelta(int deltaX, int deltaY) {
        updateDeltas(deltaX, deltaY);
        final DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        if (mLeftBorderActive) {
            lp.x = mBaselineX + mDeltaX;
            lp.width = mBaselineWidth - mDeltaX;
        } else if (mRightBorderActive) {
            lp.width = mBaselineWidth + mDeltaX;
        }
        if (mTopBorderActive) {
            lp.y = mBaselineY + mDeltaY;
            lp.height = mBaselineHeight - mDeltaY;
        } else if (mBottomBorderActive) {
            lp.height = mBaselineHeight + mDeltaY;
        }
        resizeWidgetIfNeeded(false);
        requestLayout();
    }

    /**
     * Grows or shrinks the widget by the cells the edges have passed (past RESIZE_THRESHOLD of a
     * cell, or half a cell when the gesture ends), into free cells only.
     */
    private void resizeWidgetIfNeeded(boolean onDismiss) {
        final int xThreshold = mCellLayout.mCellWidth + mCellLayout.getWidthGap();
        final int yThreshold = mCellLayout.mCellHeight + mCellLayout.getHeightGap();
        if (xThreshold <= 0 || yThreshold <= 0) {
            return;
        }
        final float threshold = onDismiss ? 0.5f : RESIZE_THRESHOLD;

        final float hSpanIncF = 1.0f * mDeltaX / xThreshold - mRunningHInc;
        final float vSpanIncF = 1.0f * mDeltaY / yThreshold - mRunningVInc;
        int hSpanInc = 0;
        int vSpanInc = 0;
        if (Math.abs(hSpanIncF) > threshold) {
            hSpanInc = Math.round(hSpanIncF);
        }
        if (Math.abs(vSpanIncF) > threshold) {
            vSpanInc = Math.round(vSpanIncF);
        }
        if (!onDismiss && hSpanInc == 0 && vSpanInc == 0) {
            return;
        }

        final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidgetView.getLayoutParams();
        int spanX = lp.cellHSpan;
        int spanY = lp.cellVSpan;
        int cellX = lp.cellX;
        int cellY = lp.cellY;

        // A left or top edge moved out grows the widget towards it
        if (mLeftBorderActive) {
            final int cellXInc = Math.max(-cellX, Math.min(spanX - mMinHSpan, hSpanInc));
            cellX += cellXInc;
            spanX -= cellXInc;
            hSpanInc = cellXInc;
        } else if (mRightBorderActive) {
            hSpanInc = Math.max(mMinHSpan - spanX, Math.min(mCellLayout.getCountX() - (cellX + spanX), hSpanInc));
            spanX += hSpanInc;
        } else {
            hSpanInc = 0;
        }
        if (mTopBorderActive) {
            final int cellYInc = Math.max(-cellY, Math.min(spanY - mMinVSpan, vSpanInc));
            cellY += cellYInc;
            spanY -= cellYInc;
            vSpanInc = cellYInc;
        } else if (mBottomBorderActive) {
            vSpanInc = Math.max(mMinVSpan - spanY, Math.min(mCellLayout.getCountY() - (cellY + spanY), vSpanInc));
            spanY += vSpanInc;
        } else {
            vSpanInc = 0;
        }

        if (hSpanInc == 0 && vSpanInc == 0) {
            return;
        }
        if (!isRegionVacant(cellX, cellY, spanX, spanY, lp)) {
            return;
        }

        mCellLayout.markCellsAsUnoccupiedForView(mWidgetView);
        lp.cellX = cellX;
        lp.cellY = cellY;
        lp.cellHSpan = spanX;
        lp.cellVSpan = spanY;
        mCellLayout.markCellsAsOccupiedForView(mWidgetView, mCellLayout.mOccupied);
        mRunningHInc += hSpanInc;
        mRunningVInc += vSpanInc;
        mWidgetView.requestLayout();
    }

    /** Whether the cells are free but for the widget's own. */
    private boolean isRegionVacant(int cellX, int cellY, int spanX, int spanY, CellLayout.LayoutParams own) {
        final boolean[][] occupied = mCellLayout.mOccupied;
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                final boolean isOwn = x >= own.cellX && x < own.cellX + own.cellHSpan
                        && y >= own.cellY && y < own.cellY + own.cellVSpan;
                if (occupied[x][y] && !isOwn) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The gesture on a handle ended: the frame snaps back around the widget. */
    public void onTouchUp() {
        resizeWidgetIfNeeded(true);
        mLeftHandle.setAlpha(1.0f);
        mRightHandle.setAlpha(1.0f);
        mTopHandle.setAlpha(1.0f);
        mBottomHandle.setAlpha(1.0f);
        post(new Runnable() {
            @Override
            public void run() {
                snapToWidget(true);
            }
        });
    }

    /** Saves the widget's cells and span, and tells the widget its new size range. */
    public void commitResize() {
        resizeWidgetIfNeeded(true);
        final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidgetView.getLayoutParams();
        final Object tag = mWidgetView.getTag();
        if (tag instanceof ItemInfo) {
            final ItemInfo info = (ItemInfo) tag;
            if (info.cellX != lp.cellX || info.cellY != lp.cellY || info.spanX != lp.cellHSpan
                    || info.spanY != lp.cellVSpan) {
                info.cellX = lp.cellX;
                info.cellY = lp.cellY;
                info.spanX = lp.cellHSpan;
                info.spanY = lp.cellVSpan;
                LauncherModel.updateItemInDatabase(getContext(), info);
            }
        }
        if (mWidgetView instanceof AppWidgetHostView) {
            final Rect sizeRange = getWidgetSizeRanges(mLauncher, lp.cellHSpan, lp.cellVSpan, null);
            ((AppWidgetHostView) mWidgetView).updateAppWidgetSize(null, sizeRange.left, sizeRange.top,
                    sizeRange.right, sizeRange.bottom);
        }
        mWidgetView.requestLayout();
    }

    /**
     * The size range, in dp, of a widget of spanX x spanY cells over the two orientations: left
     * and top hold the narrowest width (portrait) and the lowest height (landscape), right and
     * bottom the widest width (landscape) and the highest height (portrait).
     */
    public static Rect getWidgetSizeRanges(Launcher launcher, int spanX, int spanY, Rect rect) {
        if (rect == null) {
            rect = new Rect();
        }
        final DeviceProfile grid = Launcher.getDeviceProfile();
        final float density = launcher.getResources().getDisplayMetrics().density;
        final int longSide = Math.max(grid.widthPx, grid.heightPx);
        final int shortSide = Math.min(grid.widthPx, grid.heightPx);
        final int columns = Math.max(1, (int) grid.numColumns);
        final int rows = Math.max(1, (int) grid.numRows);

        // A cell's pitch in each orientation: the page without the workspace's padding, shared
        // among the columns or rows
        final Rect land = grid.getWorkspacePadding(0);
        final Rect port = grid.getWorkspacePadding(1);
        final float landCellWidth = (float) (longSide - land.left - land.right) / columns;
        final float landCellHeight = (float) (shortSide - land.top - land.bottom) / rows;
        final float portCellWidth = (float) (shortSide - port.left - port.right) / columns;
        final float portCellHeight = (float) (longSide - port.top - port.bottom) / rows;

        final int landWidth = (int) (spanX * landCellWidth / density);
        final int landHeight = (int) (spanY * landCellHeight / density);
        final int portWidth = (int) (spanX * portCellWidth / density);
        final int portHeight = (int) (spanY * portCellHeight / density);
        rect.set(portWidth, landHeight, landWidth, portHeight);
        return rect;
    }

    /** Puts the frame around the widget as it is laid out, gliding there when animate is set. */
    public void snapToWidget(boolean animate) {
        final DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        final Rect r = new Rect();
        mDragLayer.getDescendantRectRelativeToSelf(mWidgetView, r);
        if (mWidgetView.getLayoutParams() instanceof CellLayout.LayoutParams) {
            // Its cells may have changed since it was laid out
            final CellLayout.LayoutParams clp = (CellLayout.LayoutParams) mWidgetView.getLayoutParams();
            final int[] coord = {0, 0};
            final View container = (View) mWidgetView.getParent();
            if (container instanceof ShortcutAndWidgetContainer) {
                ((ShortcutAndWidgetContainer) container).measureChild(mWidgetView);
                coord[0] = clp.x;
                coord[1] = clp.y;
                final float scale = mDragLayer.getDescendantCoordRelativeToSelf(container, coord);
                r.set(coord[0], coord[1], coord[0] + (int) (clp.width * scale), coord[1] + (int) (clp.height * scale));
            }
        }

        final int newWidth = r.width() + 2 * mBackgroundPadding;
        final int newHeight = r.height() + 2 * mBackgroundPadding;
        final int newX = r.left - mBackgroundPadding;
        final int newY = r.top - mBackgroundPadding;

        if (!animate) {
            lp.width = newWidth;
            lp.height = newHeight;
            lp.x = newX;
            lp.y = newY;
            requestLayout();
            return;
        }
        final int fromWidth = lp.width;
        final int fromHeight = lp.height;
        final int fromX = lp.x;
        final int fromY = lp.y;
        final ValueAnimator snap = ValueAnimator.ofFloat(0f, 1f);
        snap.setDuration(SNAP_DURATION);
        snap.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float t = (Float) animation.getAnimatedValue();
                lp.width = fromWidth + Math.round((newWidth - fromWidth) * t);
                lp.height = fromHeight + Math.round((newHeight - fromHeight) * t);
                lp.x = fromX + Math.round((newX - fromX) * t);
                lp.y = fromY + Math.round((newY - fromY) * t);
                requestLayout();
            }
        });
        snap.start();
    }
}
