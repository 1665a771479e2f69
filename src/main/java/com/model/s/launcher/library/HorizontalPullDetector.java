/*
 * Turns a stream of touch events into a three-state horizontal drag (IDLE, DRAGGING, SETTLING) and
 * reports it to one Listener. Down records the origin. Each move measures displacement from that
 * origin and a smoothed velocity. Once a move passes the touch slop, is mostly horizontal and
 * points in an allowed direction, the detector calls onDragStart and then onDrag on each change.
 * Up or cancel turns a drag into SETTLING with onDragEnd, and the owner calls finishedScrolling to
 * return to IDLE.
 */
package com.model.s.launcher.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.setting.data.SettingData;

public final class HorizontalPullDetector {
    /**
     * The constructor leaves this null, so the owner assigns it before the first event.
     */
    Listener mListener;
    private float mTouchSlop;
    private int mState = ScrollState.IDLE;
    private float mDisplacementX;
    private float mDisplacementY;
    private float mDownX;
    private float mDownY;
    private float mLastDisplacement;
    private float mLastX;
    private float mVelocity;
    private long mCurrentMillis;
    /**
     * Bit 2 allows a drag toward positive x and bit 1 toward negative x; with neither set, no drag
     * starts.
     */
    private int mScrollConditions;
    /**
     * When set, a down during SETTLING resumes the drag at once, with no slop offset.
     */
    private boolean mIgnoreSlopWhenSettling;
    /**
     * Subtracted from each reported displacement so a drag starts near zero instead of jumping by
     * the slop.
     */
    private float mSubtractDisplacement;

    public HorizontalPullDetector(Context context) {
        mTouchSlop = (float) ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private boolean reportDragStart() {
        mListener.onDragStart();
        return true;
    }

    /**
     * While a folder is open, every state change is dropped, including the listener calls.
     * Entering DRAGGING from SETTLING with ignore-slop subtracts nothing. Otherwise the slop is
     * removed in the drag's direction: slop 24 and displacement 30 reports 6. Entering SETTLING
     * calls onDragEnd before mState changes, so the listener still sees DRAGGING. A fling is a
     * speed above 1 pixel per millisecond.
     */
    private void setState(int iState) {
        if (SettingData.getIsFolderOpen(
                LauncherApplication.getContext())) {
            return;
        }
        if (iState == ScrollState.DRAGGING) {
            if (mState == ScrollState.SETTLING && mIgnoreSlopWhenSettling) {
                mSubtractDisplacement = 0;
            } else {
                mSubtractDisplacement = mDisplacementX > 0 ? mTouchSlop : -mTouchSlop;
            }
            if (mState == ScrollState.IDLE || mState == ScrollState.SETTLING) {
                reportDragStart();
            }
        }
        if (iState == ScrollState.SETTLING) {
            mListener.onDragEnd(mVelocity, Math.abs(mVelocity) > 1);
        }

        mState = iState;
    }

    public final void finishedScrolling() {
        setState(ScrollState.IDLE);
    }

    public final boolean isDraggingOrSettling() {
        return (mState == ScrollState.DRAGGING) || (mState == ScrollState.SETTLING);
    }

    public final boolean isIdleState() {
        return mState == ScrollState.IDLE;
    }

    public final boolean isSettlingState() {
        return mState == ScrollState.SETTLING;
    }

    public final boolean onTouchEvent(MotionEvent ev) {
        boolean isDragging;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastDisplacement = 0;
                mDisplacementY = 0;
                mVelocity = 0;

                // A touch during settling catches the moving panel at once only when ignore-slop
                // was set.
                if (mState == ScrollState.SETTLING) {
                    if (mIgnoreSlopWhenSettling) {
                        setState(ScrollState.DRAGGING);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Only an active drag ends with onDragEnd; an up during IDLE or SETTLING changes
                // nothing.
                if (mState == ScrollState.DRAGGING) {
                    setState(ScrollState.SETTLING);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                mDisplacementX = ev.getX() - mDownX;
                mDisplacementY = ev.getY() - mDownY;
                // Velocity is in pixels per millisecond: the x change since the previous event
                // over the event-time gap, with a zero gap giving zero.
                float movedX = ev.getX() - mLastX;
                long timeNow = ev.getEventTime();
                long timePrev = mCurrentMillis;
                mCurrentMillis = timeNow;
                float diffTime = (float) (mCurrentMillis - timePrev);
                float moveVelocity = diffTime > 0 ? (movedX / diffTime) : 0;
                // low-pass filter on the velocity
                float filter = diffTime / (15.915494f + diffTime);
                // The filter weight grows with the gap: a 16 ms gap gives about 16 / 31.9 ≈ 0.5,
                // so old and new velocity count about equally. A velocity near zero is replaced
                // outright rather than blended.
                if (Math.abs(mVelocity) < 0.001f) {
                    mVelocity = moveVelocity;
                } else {
                    mVelocity = (1 - filter) * mVelocity + filter * moveVelocity;
                }

                if (mState != ScrollState.DRAGGING) {
                    // A drag starts only when all three hold: |dx| reaches the slop, |dx| (at
                    // least 1) is not below |dy|, and the direction is enabled. For example, dx 30
                    // with dy 40 is refused as mostly vertical.
                    if (Math.abs(mDisplacementX) < mTouchSlop
                            || Math.max(Math.abs(mDisplacementX), 1) < Math.abs(mDisplacementY)
                            || !(((mScrollConditions & 2) > 0) && (mDisplacementX > 0)
                                    || ((mScrollConditions & 1) > 0) && (mDisplacementX < 0))) {
                        isDragging = false;
                    } else {
                        isDragging = true;
                    }

                    if (isDragging) {
                        setState(ScrollState.DRAGGING);
                    }
                }
                // onDrag fires only when the x displacement changed since the last event, so
                // purely vertical moves send nothing.
                if (mState == ScrollState.DRAGGING &&
                        ((mDisplacementX - mLastDisplacement) != 0)) {
                    mListener.onDrag(mDisplacementX - mSubtractDisplacement, mVelocity);
                }
                break;
            }
        }
        // Runs for every action, including those the switch ignores, so the next move's velocity
        // starts from this position.
        mLastDisplacement = mDisplacementX;
        mLastX = ev.getX();
        return true;
    }

    /**
     * Set on each down before the event is fed, and read by every later move of that gesture.
     */
    public final void setDetectableScrollConditions(int scrollConditions, boolean ignoreSlopWhenSettling) {
        mScrollConditions = scrollConditions;
        mIgnoreSlopWhenSettling = ignoreSlopWhenSettling;
    }

    interface Listener {
        void onDragStart();

        boolean onDrag(float overscroll, float velocity);

        void onDragEnd(float velocity, boolean fling);
    }

    static final class ScrollState {
        public static final int DRAGGING = 2;
        public static final int IDLE = 1;
        public static final int SETTLING = 3;

        protected ScrollState() {
        }
    }
}
