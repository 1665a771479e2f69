package com.model.s.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import com.model.s.launcher.util.TouchController;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * Runs a drag: a long-press hands it the item (startDrag), the DragLayer hands it the gesture's
 * touches, and it moves the drag view, tells the drop targets under the finger, turns the pages
 * when the drag rests at the screen's edge and drops the item where the finger is lifted.
 *
 * The rules: no drop target hears of the drag until the finger has moved farther than the drag
 * threshold from where it went down; a drag released before that is cancelled, and the item goes
 * back where it was (the source's long-press menu may stay). The target under the finger is the
 * last registered one that is enabled and has the point within its bounds. A fast fling upwards
 * sends the item to the fling-to-delete target instead. In edit mode, icons another finger taps
 * during the drag are picked up too (getDragViews), and can be made a folder together.
 */
public class DragController implements TouchController {
    /** The item moves: the view it was picked up from is hidden during the drag. */
    public static final int DRAG_ACTION_MOVE = 0;
    /** A copy is dragged (a widget or app from a panel): the source keeps its view. */
    public static final int DRAG_ACTION_COPY = 1;

    public static final int SCROLL_NONE = -1;
    public static final int SCROLL_LEFT = 0;
    public static final int SCROLL_RIGHT = 1;

    private static final int SCROLL_DELAY = 500;
    private static final int RESCROLL_DELAY = 750;
    private static final int SCROLL_OUTSIDE_ZONE = 0;
    private static final int SCROLL_WAITING_IN_ZONE = 1;

    /** A fling upwards at least this fast (dp per second), ... */
    private static final int FLING_TO_DELETE_MIN_VELOCITY = 1500;
    /** ... at most this far off straight up, goes to the fling-to-delete target. */
    private static final float MAX_FLING_DEGREES = 35f;

    /** Who hears that a drag starts and ends (the drop target buttons, the workspace). */
    public interface DragListener {
        /** A drag of info from source starts. */
        void onDragStart(DragSource source, Object info);

        /** The drag is over, its drop animation included. */
        void onDragEnd();
    }

    private final Context mContext;
    private final Handler mHandler;
    private DragLayer mDragLayer;

    private boolean mDragging;
    /** The finger has moved past the drag threshold in this drag. */
    private boolean mPastThreshold;
    private final int mDragThreshold;
    /** The drag view of the last drop is still animating; the listeners hear onDragEnd when it ends. */
    private boolean mDeferredDragEnd;

    private int mMotionDownX;
    private int mMotionDownY;
    private final int[] mLastTouch = new int[2];
    private float mDistanceSinceScroll;
    private final int[] mCoordinatesTemp = new int[2];
    private final Rect mRectTemp = new Rect();

    private DropTarget.DragObject mDragObject;
    private DropTarget mLastDropTarget;
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
    private final ArrayList<DragListener> mListeners = new ArrayList<DragListener>();
    private ButtonDropTarget mFlingToDeleteDropTarget;
    private final float mFlingToDeleteThresholdVelocity;
    private VelocityTracker mVelocityTracker;
    /** The views whose items are dragged together; the first is the one the drag began from. */
    private final ArrayList<View> mDragViews = new ArrayList<View>();
    /** The view the drag began from, or null when it began from a bitmap alone. */
    private View mDragSourceView;

    /** The pages the drag turns at the screen's edges (the workspace). */
    private PagedView mDragScroller;
    private final int mScrollZone;
    private int mScrollState = SCROLL_OUTSIDE_ZONE;
    private final ScrollRunnable mScrollRunnable = new ScrollRunnable();

    public DragController(Context context) {
        mContext = context;
        mHandler = new Handler();
        final float density = context.getResources().getDisplayMetrics().density;
        mDragThreshold = ViewConfiguration.get(context).getScaledTouchSlop();
        mScrollZone = context.getResources().getDimensionPixelSize(R.dimen.drag_scroll_zone);
        mFlingToDeleteThresholdVelocity = -FLING_TO_DELETE_MIN_VELOCITY * density;
    }

    /** The drag layer the drag views go into and whose coordinates the touches come in. */
    void setDragLayer(DragLayer dragLayer) {
        mDragLayer = dragLayer;
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * Starts a drag of the view v, shown as bmp (drawn at initialDragViewScale), placed where v
     * is; extraPadding is how far the bitmap's content sits inside v beyond v's own padding.
     */
    public void startDrag(View v, Bitmap bmp, DragSource source, Object dragInfo, int dragAction, Point extraPadding,
            float initialDragViewScale) {
        final int[] loc = mCoordinatesTemp;
        mDragLayer.getLocationInDragLayer(v, loc);
        final int paddingLeft = extraPadding != null ? extraPadding.x : 0;
        final int paddingTop = extraPadding != null ? extraPadding.y : 0;
        // A bitmap drawn larger or smaller than 1:1 stays centred on the view
        final int dragLayerX = loc[0] + v.getPaddingLeft() + paddingLeft
                + (int) ((initialDragViewScale * bmp.getWidth() - bmp.getWidth()) / 2);
        final int dragLayerY = loc[1] + v.getPaddingTop() + paddingTop
                + (int) ((initialDragViewScale * bmp.getHeight() - bmp.getHeight()) / 2);

        startDrag(bmp, dragLayerX, dragLayerY, source, dragInfo, dragAction, null, null, initialDragViewScale);
        mDragViews.add(v);
        mDragSourceView = v;

        if (dragAction == DRAG_ACTION_MOVE) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a drag of dragInfo from source, the bitmap b showing at (dragLayerX, dragLayerY) of
     * the drag layer under the finger that went down last. dragOffset moves where the item is
     * shown landing; dragRegion is the part of b that is the item itself (null: all of it).
     * Returns the drag view.
     */
    public DragView startDrag(Bitmap b, int dragLayerX, int dragLayerY, DragSource source, Object dragInfo,
            int dragAction, Point dragOffset, Rect dragRegion, float initialDragViewScale) {
        // A keyboard left open (a folder's name) would cover the targets
        final IBinder token = mDragLayer.getWindowToken();
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }

        for (DragListener listener : new ArrayList<DragListener>(mListeners)) {
            listener.onDragStart(source, dragInfo);
        }

        final int registrationX = mMotionDownX - dragLayerX;
        final int registrationY = mMotionDownY - dragLayerY;
        final int dragRegionLeft = dragRegion == null ? 0 : dragRegion.left;
        final int dragRegionTop = dragRegion == null ? 0 : dragRegion.top;

        mDragging = true;
        mPastThreshold = false;
        mDragViews.clear();
        mDragSourceView = null;
        mLastDropTarget = null;
        mDistanceSinceScroll = 0;
        mLastTouch[0] = mMotionDownX;
        mLastTouch[1] = mMotionDownY;

        mDragObject = new DropTarget.DragObject();
        mDragObject.dragComplete = false;
        mDragObject.xOffset = mMotionDownX - (dragLayerX + dragRegionLeft);
        mDragObject.yOffset = mMotionDownY - (dragLayerY + dragRegionTop);
        mDragObject.dragSource = source;
        mDragObject.dragInfo = dragInfo;

        final DragView dragView = mDragObject.dragView = new DragView(mDragLayer, b, registrationX, registrationY,
                0, 0, b.getWidth(), b.getHeight(), initialDragViewScale);
        if (dragOffset != null) {
            dragView.setDragVisualizeOffset(new Point(dragOffset));
        }
        if (dragRegion != null) {
            dragView.setDragRegion(new Rect(dragRegion));
        }

        mDragLayer.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        dragView.show(mMotionDownX, mMotionDownY);
        handleMoveEvent(mMotionDownX, mMotionDownY);
        return dragView;
    }

    /**
     * The views whose items are dragged together: the one the drag began from (when it began from
     * a view) and the icons another finger picked up during the drag in edit mode. Emptied when
     * the drag ends.
     */
    public ArrayList<View> getDragViews() {
        return mDragViews;
    }

    /**
     * Whether the items dragged together can make a folder: at least two of them, on the page
     * (-1: on any page), are apps or shortcuts (appsOnly), or items of any kind.
     */
    public boolean isEnableCreateFolder(int page, boolean appsOnly) {
        if (!mDragging) {
            return false;
        }
        final Workspace workspace = mContext instanceof Launcher ? ((Launcher) mContext).mWorkspace : null;
        final View pageView = page >= 0 && workspace != null ? workspace.getChildAt(page) : null;
        int count = 0;
        for (View view : mDragViews) {
            if (appsOnly && !(view.getTag() instanceof ShortcutInfo)) {
                continue;
            }
            if (pageView != null && workspace.getParentCellLayoutForView(view) != pageView) {
                continue;
            }
            count++;
        }
        return count >= 2;
    }

    /**
     * Another finger went down at (x, y) of the drag layer during the drag: in edit mode, the icon
     * of the shown page it is on is picked up with the dragged item.
     */
    private void pickUpWithDrag(int x, int y) {
        if (!(mContext instanceof Launcher)) {
            return;
        }
        final Workspace workspace = ((Launcher) mContext).mWorkspace;
        if (workspace == null || !workspace.isInOverviewMode()) {
            return;
        }
        final View page = workspace.getChildAt(workspace.getNextPage());
        if (!(page instanceof CellLayout)) {
            return;
        }
        final ShortcutAndWidgetContainer items = ((CellLayout) page).getShortcutsAndWidgets();
        for (int i = items.getChildCount() - 1; i >= 0; i--) {
            final View child = items.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || !(child.getTag() instanceof ShortcutInfo)
                    || mDragViews.contains(child)) {
                continue;
            }
            mDragLayer.getDescendantRectRelativeToSelf(child, mRectTemp);
            if (mRectTemp.contains(x, y)) {
                mDragViews.add(child);
                child.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }

    /** Cancels the drag under way: the item goes back where it came from. */
    public void cancelDrag() {
        if (mDragging) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            mDragObject.deferDragViewCleanupPostAnimation = false;
            mDragObject.cancelled = true;
            mDragObject.dragComplete = true;
            mDragObject.dragSource.onDropCompleted(null, mDragObject, false, false);
        }
        endDrag();
    }

    private void endDrag() {
        if (mDragging) {
            mDragging = false;
            clearScrollRunnable();
            boolean isDeferred = false;
            if (mDragObject.dragView != null) {
                // A drop animation that has already ended took the drag view with it
                isDeferred = mDragObject.deferDragViewCleanupPostAnimation && mDragObject.dragView.getParent() != null;
                if (!isDeferred) {
                    mDragObject.dragView.remove();
                }
                mDragObject.dragView = null;
            }
            mDeferredDragEnd = isDeferred;
            // Icons picked up along with the item that are still on their pages show again
            for (int i = 0; i < mDragViews.size(); i++) {
                final View view = mDragViews.get(i);
                if (view != mDragSourceView && view.getParent() != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            mDragViews.clear();
            mDragSourceView = null;
            if (!isDeferred) {
                for (DragListener listener : new ArrayList<DragListener>(mListeners)) {
                    listener.onDragEnd();
                }
            }
        }
        releaseVelocityTracker();
    }

    /**
     * The drop animation of dragView has ended (DragLayer.clearAnimatedView): it goes, and the
     * listeners hear the end of the drag they were not told of at the drop.
     */
    void onDeferredEndDrag(DragView dragView) {
        dragView.remove();
        if (mDeferredDragEnd) {
            mDeferredDragEnd = false;
            for (DragListener listener : new ArrayList<DragListener>(mListeners)) {
                listener.onDragEnd();
            }
        }
    }

    /** The fling-to-delete animation of d has ended. */
    void onDeferredEndFling(DropTarget.DragObject d) {
        d.dragSource.onFlingToDeleteCompleted();
    }

    /** A touch point of the drag layer, kept inside it. */
    private int[] getClampedDragLayerPos(float x, float y) {
        mDragLayer.getLocalVisibleRect(mRectTemp);
        mCoordinatesTemp[0] = (int) Math.max(mRectTemp.left, Math.min(x, mRectTemp.right - 1));
        mCoordinatesTemp[1] = (int) Math.max(mRectTemp.top, Math.min(y, mRectTemp.bottom - 1));
        return mCoordinatesTemp;
    }

    /**
     * The DragLayer offers each touch here before its children; once a drag runs, the gesture is
     * taken.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        acquireVelocityTrackerAndAddMovement(ev);
        final int[] dragLayerPos = getClampedDragLayerPos(ev.getX(), ev.getY());
        final int dragLayerX = dragLayerPos[0];
        final int dragLayerY = dragLayerPos[1];

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Where a long-press then starts the drag from
                mMotionDownX = dragLayerX;
                mMotionDownY = dragLayerY;
                mLastDropTarget = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // The move that makes the layer take the gesture from the view long-pressed
                if (mDragging) {
                    handleMoveEvent(dragLayerX, dragLayerY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    handleMoveEvent(dragLayerX, dragLayerY);
                    release(dragLayerX, dragLayerY);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return false;
        }
        acquireVelocityTrackerAndAddMovement(ev);
        final int[] dragLayerPos = getClampedDragLayerPos(ev.getX(), ev.getY());
        final int dragLayerX = dragLayerPos[0];
        final int dragLayerY = dragLayerPos[1];

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMotionDownX = dragLayerX;
                mMotionDownY = dragLayerY;
                handleMoveEvent(dragLayerX, dragLayerY);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(dragLayerX, dragLayerY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                pickUpWithDrag((int) ev.getX(index), (int) ev.getY(index));
                break;
            }
            case MotionEvent.ACTION_UP:
                handleMoveEvent(dragLayerX, dragLayerY);
                if (mDragging) {
                    release(dragLayerX, dragLayerY);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    /** The finger is lifted at (x, y) of the drag layer. */
    private void release(int x, int y) {
        if (!mPastThreshold) {
            // Picked up and put down in place: the item goes back, and the long-press's menu may stay
            cancelDrag();
            return;
        }
        final PointF vec = isFlingingToDelete(mDragObject.dragSource);
        if (vec != null) {
            dropOnFlingToDeleteTarget(x, y, vec);
        } else {
            drop(x, y);
        }
    }

    private void handleMoveEvent(int x, int y) {
        mDragObject.dragView.move(x, y);
        if (!mPastThreshold) {
            if (Math.hypot(x - mMotionDownX, y - mMotionDownY) < mDragThreshold) {
                return;
            }
            mPastThreshold = true;
        }

        final DropTarget dropTarget = findDropTarget(x, y);
        mDragObject.x = x;
        mDragObject.y = y;
        checkTouchMove(dropTarget);

        // After a page turn the finger is still in the zone: it must move a little before the
        // next turn comes as soon as the first one did
        mDistanceSinceScroll += Math.hypot(mLastTouch[0] - x, mLastTouch[1] - y);
        mLastTouch[0] = x;
        mLastTouch[1] = y;
        checkScrollState(x, y);
    }

    private void checkTouchMove(DropTarget dropTarget) {
        if (dropTarget != null) {
            if (mLastDropTarget != dropTarget) {
                if (mLastDropTarget != null) {
                    mLastDropTarget.onDragExit(mDragObject);
                }
                dropTarget.onDragEnter(mDragObject);
            }
            dropTarget.onDragOver(mDragObject);
        } else if (mLastDropTarget != null) {
            mLastDropTarget.onDragExit(mDragObject);
        }
        mLastDropTarget = dropTarget;
    }

    /** Whether the pages can turn that way from the one shown. */
    private boolean canScroll(int direction) {
        final int page = mDragScroller.getNextPage();
        return direction == SCROLL_LEFT ? page > 0 : page < mDragScroller.getChildCount() - 1;
    }

    private void checkScrollState(int x, int y) {
        if (mDragScroller == null) {
            return;
        }
        final int slop = ViewConfiguration.get(mContext).getScaledWindowTouchSlop();
        final int delay = mDistanceSinceScroll < slop ? RESCROLL_DELAY : SCROLL_DELAY;
        final int direction;
        if (x < mScrollZone) {
            direction = SCROLL_LEFT;
        } else if (x > mDragLayer.getWidth() - mScrollZone) {
            direction = SCROLL_RIGHT;
        } else {
            clearScrollRunnable();
            return;
        }
        if (mScrollState == SCROLL_OUTSIDE_ZONE) {
            mScrollState = SCROLL_WAITING_IN_ZONE;
            if (canScroll(direction)) {
                mScrollRunnable.setDirection(direction);
                mHandler.postDelayed(mScrollRunnable, delay);
            }
        }
    }

    private void clearScrollRunnable() {
        mHandler.removeCallbacks(mScrollRunnable);
        mScrollState = SCROLL_OUTSIDE_ZONE;
    }

    /**
     * The drop target under (x, y) of the drag layer: the last registered one that is enabled and
     * has the point within its bounds.
     */
    private DropTarget findDropTarget(int x, int y) {
        final Rect r = mRectTemp;
        final ArrayList<DropTarget> dropTargets = mDropTargets;
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            final DropTarget target = dropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            mDragLayer.getDescendantRectRelativeToSelf((View) target, r);
            if (r.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    private void drop(int x, int y) {
        final DropTarget dropTarget = findDropTarget(x, y);
        mDragObject.x = x;
        mDragObject.y = y;
        boolean accepted = false;
        if (dropTarget != null) {
            mDragObject.dragComplete = true;
            dropTarget.onDragExit(mDragObject);
            if (dropTarget.acceptDrop(mDragObject)) {
                dropTarget.onDrop(mDragObject);
                accepted = true;
            }
        } else if (mLastDropTarget != null) {
            mDragObject.dragComplete = true;
            mLastDropTarget.onDragExit(mDragObject);
        }
        mDragObject.dragComplete = true;
        if (!accepted) {
            // Nobody animates the drag view to a place; a source that takes the item back with an
            // animation says so in onDropCompleted
            mDragObject.deferDragViewCleanupPostAnimation = false;
        }
        mDragObject.dragSource.onDropCompleted((View) dropTarget, mDragObject, false, accepted);
    }

    /**
     * The velocity of a fling that sends the item to the fling-to-delete target, or null: the
     * target must be set and take part in this drag, the source allow it, and the fling go upwards
     * fast enough and near enough to straight up.
     */
    private PointF isFlingingToDelete(DragSource source) {
        if (mFlingToDeleteDropTarget == null || !mFlingToDeleteDropTarget.isDropEnabled()) {
            return null;
        }
        if (!source.supportsFlingToDelete() || mVelocityTracker == null) {
            return null;
        }
        mVelocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(mContext).getScaledMaximumFlingVelocity());
        if (mVelocityTracker.getYVelocity() < mFlingToDeleteThresholdVelocity) {
            final PointF vel = new PointF(mVelocityTracker.getXVelocity(), mVelocityTracker.getYVelocity());
            // The angle between the fling and straight up (0, -1)
            final double theta = Math.acos(-vel.y / vel.length());
            if (theta <= Math.toRadians(MAX_FLING_DEGREES)) {
                return vel;
            }
        }
        return null;
    }

    private void dropOnFlingToDeleteTarget(int x, int y, PointF vel) {
        mDragObject.x = x;
        mDragObject.y = y;
        if (mLastDropTarget != null && mFlingToDeleteDropTarget != mLastDropTarget) {
            mLastDropTarget.onDragExit(mDragObject);
        }
        // The target is entered before the drag counts as complete, as in a drop
        mFlingToDeleteDropTarget.onDragEnter(mDragObject);
        mDragObject.dragComplete = true;
        mFlingToDeleteDropTarget.onDragExit(mDragObject);
        boolean accepted = false;
        if (mFlingToDeleteDropTarget.acceptDrop(mDragObject)) {
            mFlingToDeleteDropTarget.onFlingToDelete(mDragObject, x, y, vel);
            accepted = true;
        } else {
            mDragObject.deferDragViewCleanupPostAnimation = false;
        }
        mDragObject.dragSource.onDropCompleted((View) mFlingToDeleteDropTarget, mDragObject, true, accepted);
    }

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** The pages (the workspace) a drag resting at a screen edge turns. */
    public void setDragScroller(PagedView scroller) {
        mDragScroller = scroller;
    }

    public void addDragListener(DragListener l) {
        mListeners.add(l);
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    /** The target a fling upwards sends the item to (the delete target). */
    public void setFlingToDeleteDropTarget(ButtonDropTarget target) {
        mFlingToDeleteDropTarget = target;
    }

    /** Turns the page after the drag has rested in a scroll zone. */
    private final class ScrollRunnable implements Runnable {
        private int mDirection;

        void setDirection(int direction) {
            mDirection = direction;
        }

        @Override
        public void run() {
            if (mDragScroller != null && canScroll(mDirection)) {
                final int page = mDragScroller.getNextPage();
                mDragScroller.snapToPage(mDirection == SCROLL_LEFT ? page - 1 : page + 1);
            }
            mScrollState = SCROLL_OUTSIDE_ZONE;
            mDistanceSinceScroll = 0;
            if (isDragging()) {
                // Still in the zone: the next page waits its turn
                checkScrollState(mLastTouch[0], mLastTouch[1]);
            }
        }
    }
}
