package com.model.s.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Tells a listener about flings in the touch events a view forwards to it: when a forwarded
 * gesture ends fast enough, mostly along one axis, the listener gets its direction.
 */
public class FlingGesture {

    /** Directions handed to FlingListener.OnFling. */
    public static final int FLING_LEFT = 1;
    public static final int FLING_RIGHT = 2;
    public static final int FLING_UP = 3;
    public static final int FLING_DOWN = 4;

    /** The speed (px/s) a gesture must end with to count as a fling, until a context scales it. */
    private static final int DEFAULT_MIN_VELOCITY = 500;

    public interface FlingListener {
        void OnFling(int direction);
    }

    private FlingListener mListener;
    private VelocityTracker mVelocityTracker;
    private int mMinVelocity = DEFAULT_MIN_VELOCITY;
    private int mMaxVelocity = Integer.MAX_VALUE;
    /** The last event taken in, so an event forwarded twice is counted once. */
    private long mLastEventTime = -1;
    private int mLastAction = -1;
    private float mLastX;
    private float mLastY;

    public void setListener(FlingListener listener) {
        mListener = listener;
    }

    /** Takes in the event; a gesture that ends (up) with a fling is reported. */
    public void ForwardTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!add(event)) {
            return;
        }
        if (action == MotionEvent.ACTION_UP) {
            finish();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            recycle();
        }
    }

    /**
     * As ForwardTouchEvent, with the fling speeds of the context's screen (its scaled minimum and
     * maximum fling velocities).
     */
    public void ForwardTouchEvent(MotionEvent event, Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
        ForwardTouchEvent(event);
    }

    /**
     * Takes in the event; with finish the gesture ends here whatever the event is, and a fling is
     * reported.
     */
    public void ForwardTouchEvent(MotionEvent event, boolean finish) {
        add(event);
        if (finish) {
            finish();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            finish();
        }
    }

    /** Only takes in the event (a down starts a new gesture); nothing is reported. */
    public void ForwardTouchEventAdd(MotionEvent event) {
        add(event);
    }

    private boolean add(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getEventTime() == mLastEventTime && action == mLastAction
                && event.getX() == mLastX && event.getY() == mLastY) {
            return false;
        }
        mLastEventTime = event.getEventTime();
        mLastAction = action;
        mLastX = event.getX();
        mLastY = event.getY();
        if (action == MotionEvent.ACTION_DOWN || mVelocityTracker == null) {
            recycle();
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        return true;
    }

    private void finish() {
        if (mVelocityTracker == null) {
            return;
        }
        mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
        float vx = mVelocityTracker.getXVelocity();
        float vy = mVelocityTracker.getYVelocity();
        recycle();
        int direction = 0;
        if (Math.abs(vx) > Math.abs(vy)) {
            if (Math.abs(vx) >= mMinVelocity) {
                direction = vx < 0 ? FLING_LEFT : FLING_RIGHT;
            }
        } else if (Math.abs(vy) >= mMinVelocity) {
            direction = vy < 0 ? FLING_UP : FLING_DOWN;
        }
        if (direction != 0 && mListener != null) {
            mListener.OnFling(direction);
        }
    }

    private void recycle() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
