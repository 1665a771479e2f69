/*
 * Turns vertical drags on the rows of a HorizontalListView into swipe-to-dismiss. ACTION_DOWN
 * picks the row under the finger, moves slide and fade it, and the release animates it either back
 * into place or off the list. A dismissed row then passes through RestoreAnimatorListener, which
 * collapses its height, and FinishDismissListener, which reports all positions to the SwipeGate
 * once every pending dismissal has finished.
 */
package com.model.sidebar.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.List;

public final class SwipeDismissTouchListener implements View.OnTouchListener {
    private VelocityTracker velocityTracker;
    private float downY;
    private View activeView;
    private int activePosition;
    private boolean swiping;
    private int touchSlop;
    private int minVelocity;
    private int maxVelocity;
    private int viewHeight;
    long animDuration;
    private boolean swipeLocked;
    /**
     * Counts dismissals whose animations are still running; each dismissing release adds one and
     * FinishDismissListener takes it back.
     */
    int pendingCount;
    HorizontalListView listView;
    SwipeGate sla;
    List<PendingDismiss> pendingViews;

    final class PendingDismiss implements Comparable {
        public int position;
        public View view;

        public PendingDismiss(int position, View view) {
            this.position = position;
            this.view = view;
        }

        /**
         * Descending order: for positions 5 and 2 this gives 2 - 5 = -3, so 5 sorts ahead of 2.
         */
        public final int compareTo(Object other) {
            return ((PendingDismiss) other).position - this.position;
        }
    }

    public interface SwipeGate {
        boolean canSwipe();

        /** The swiped-away positions, highest first, once all their collapses have ended. */
        void onDismiss(HorizontalListView listView, int[] reverseSortedPositions);
    }

    /**
     * A gesture is tracked only if this was set before ACTION_DOWN; every gesture end sets it back
     * to -1.
     */
    public final void setActivePosition(int position) {
        this.activePosition = position;
    }

    /**
     * While locked, downs and moves are ignored, but an up or cancel still finishes a gesture
     * already tracked.
     */
    public final void setSwipeEnabled(boolean enabled) {
        this.swipeLocked = !enabled;
    }

    public final boolean isSwiping() {
        return this.swiping;
    }

    public final void resetState() {
        if (this.activeView != null) {
            this.activeView.animate().translationY(0.0f).alpha(1.0f).setDuration(this.animDuration).setListener(null);
        }
        this.velocityTracker.recycle();
        this.velocityTracker = null;
        this.downY = 0.0f;
        this.activeView = null;
        this.activePosition = -1;
        this.swiping = false;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        // The list height is read lazily because it is 0 until the list is laid out; it scales
        // both dismissal distance and fading.
        if (this.viewHeight < 2) {
            this.viewHeight = this.listView.getHeight();
        }
        View view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // No tracker means the down found no row or the gate refused it.
                if (this.velocityTracker == null || this.swipeLocked) {
                    return false;
                }
                this.velocityTracker.addMovement(event);
                float deltaY = event.getRawY() - this.downY;
                // Past the touch slop the gesture becomes a swipe, and the list and its parents
                // stop intercepting the remaining events.
                if (Math.abs(deltaY) > ((float) this.touchSlop)) {
                    this.swiping = true;
                    this.listView.requestDisallowInterceptTouchEvent(true);
                }
                if (this.swiping) {
                    this.activeView.setTranslationY(deltaY);
                    // Alpha falls twice as fast as the drag relative to the list height, clamped
                    // to 0.15 to 1: with height 400 a 100 px drag gives 0.5, and 170 px or more
                    // gives 0.15.
                    this.activeView.setAlpha(Math.max(0.15f, Math.min(1.0f, 1.0f - Math.abs(deltaY) * 2.0f / ((float) this.viewHeight))));
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (this.velocityTracker == null) {
                    return false;
                }
                deltaY = event.getRawY() - this.downY;
                this.velocityTracker.addMovement(event);
                this.velocityTracker.computeCurrentVelocity(1000);
                float velocityY = this.velocityTracker.getYVelocity();
                float absVelocityX = Math.abs(this.velocityTracker.getXVelocity());
                float absVelocityY = Math.abs(velocityY);
                boolean dismiss = false;
                boolean dismissRight = false;
                // A drag past half the list height dismisses at any speed, for example more than
                // 200 px on a 400 px list, and a negative delta means upward.
                if (Math.abs(deltaY) > ((double) this.viewHeight) * 0.5d) {
                    dismiss = true;
                    dismissRight = deltaY < 0.0f;
                } else if (this.minVelocity <= absVelocityY && absVelocityY <= ((float) this.maxVelocity) && absVelocityX < absVelocityY && (velocityY < 0.0f) == (deltaY < 0.0f)) {
                    dismiss = true;
                    dismissRight = this.velocityTracker.getYVelocity() < 0.0f;
                }
                if (dismiss) {
                    view = this.activeView;
                    int i = this.activePosition;
                    this.pendingCount++;
                    if (view == null) {
                        (new int[1])[0] = i;
                    } else {
                        // dismissRight true sends the row up by one list height, false sends it
                        // down.
                        view.animate().translationY(dismissRight ? (float) (-this.viewHeight) : (float) this.viewHeight).alpha(0.0f).setDuration(this.animDuration).setListener(new RestoreAnimatorListener(this, view, i));
                    }
                } else {
                    // A release that passes neither test animates the row back into place.
                    this.activeView.animate().translationY(0.0f).alpha(1.0f).setDuration(this.animDuration).setListener(null);
                }
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.downY = 0.0f;
                this.activeView = null;
                this.activePosition = -1;
                this.swiping = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                if (this.velocityTracker == null) {
                    return false;
                }
                // A cancel always returns the row without dismissing it.
                if (this.activeView != null) {
                    this.activeView.animate().translationY(0.0f).alpha(1.0f).setDuration(this.animDuration).setListener(null);
                }
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.downY = 0.0f;
                this.activeView = null;
                this.activePosition = -1;
                this.swiping = false;
                break;

            case MotionEvent.ACTION_DOWN:
                if (this.swipeLocked) {
                    return false;
                }
                if (this.activePosition != -1) {
                    View child;
                    Rect rect = new Rect();
                    int childCount = this.listView.getChildCount();
                    int[] listViewCoords = new int[2];
                    this.listView.getLocationOnScreen(listViewCoords);
                    // Raw screen coordinates are shifted into the list's own space so they can be
                    // compared with each child's hit rect.
                    int x = ((int) event.getRawX()) - listViewCoords[0];
                    int y = ((int) event.getRawY()) - listViewCoords[1];
                    for (int i2 = 0; i2 < childCount; i2++) {
                        child = this.listView.getChildAt(i2);
                        child.getHitRect(rect);
                        if (rect.contains(x, y)) {
                            this.activeView = child;
                            break;
                        }
                    }
                    if (this.activeView != null) {
                        this.downY = event.getRawY();
                        // When the gate refuses, the row is dropped and no tracker is made, so the
                        // later moves and the up are ignored, yet the down is still consumed.
                        if (this.sla.canSwipe()) {
                            this.velocityTracker = VelocityTracker.obtain();
                            this.velocityTracker.addMovement(event);
                        } else {
                            this.activeView = null;
                        }
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
}
