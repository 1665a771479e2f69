package com.example.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

/**
 * A layout that draws a ripple out from where it is tapped or long-pressed, over its children, and tells its
 * listener once the ripple has run its course. The search screen, the launcher, the sidebar, the theme store and the
 * battery modes all use this one class; their listener names (RippleListener, RippleCallback, a_2,
 * OnRippleCompleteListener) and setters are all here.
 */
public class RippleView extends RelativeLayout {
    /** Told when a ripple has run its course. */
    public interface RippleListener {
        void onComplete(RippleView rippleView);
    }

    public interface RippleCallback extends RippleListener {
    }

    public interface a_2 extends RippleListener {
    }

    /** The same, for listeners that don't need the view. */
    public interface OnRippleCompleteListener {
        void onComplete();
    }

    private static final int DURATION = 400;
    /** Milliseconds between the frames of a running ripple. */
    private static final int FRAME_RATE = 10;
    private static final int COLOR = 0x60808080;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    /** Gestures a caller wants to see besides the ripple's own; null where none. */
    private GestureDetector callerGestureDetector;
    private final Runnable invalidateRunnable = new InvalidateRunnable(this);
    private final Runnable completeRunnable = this::completeRipple;
    private RippleListener listener;
    /** Where the running ripple started; null while none runs. */
    PointF currentRipple;
    private long rippleStart;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(COLOR);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
        // Taps that no child takes still reach this view, so it gets the whole gesture.
        setClickable(true);
    }

    public void setRippleListener(RippleListener listener) {
        this.listener = listener;
    }

    public void setRippleCallback(RippleCallback callback) {
        this.listener = callback;
    }

    public void setOnRippleClickListener(RippleCallback callback) {
        this.listener = callback;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.listener = rippleView -> listener.onComplete();
    }

    public void setOnGestureListener(GestureDetector.OnGestureListener listener) {
        callerGestureDetector = new GestureDetector(getContext(), listener);
    }

    /**
     * Sees every touch, also those a child handles, while the view is enabled: a tap starts a ripple here, a long
     * press in RippleGestureListener.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isEnabled() && gestureDetector.onTouchEvent(event)) {
            animateRipple(event);
            setRippleOnClick(false);
        }
        if (callerGestureDetector != null) {
            callerGestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /** Starts a ripple at the event's point, unless one runs already. */
    public void animateRipple(MotionEvent event) {
        if (currentRipple != null) {
            return;
        }
        currentRipple = new PointF(event.getX(), event.getY());
        rippleStart = SystemClock.uptimeMillis();
        invalidate();
        postDelayed(completeRunnable, DURATION);
    }

    /**
     * A list item that is a RippleView takes the touch from its list, so it passes the click (or, for a long press,
     * the long click) on to the list's listeners.
     */
    public void setRippleOnClick(Boolean longClick) {
        if (!(getParent() instanceof AdapterView)) {
            return;
        }
        AdapterView<?> list = (AdapterView<?>) getParent();
        int position = list.getPositionForView(this);
        long id = list.getItemIdAtPosition(position);
        if (longClick) {
            if (list.getOnItemLongClickListener() != null) {
                list.getOnItemLongClickListener().onItemLongClick(list, this, position, id);
            }
        } else if (list.getOnItemClickListener() != null) {
            list.getOnItemClickListener().onItemClick(list, this, position, id);
        }
    }

    private void completeRipple() {
        currentRipple = null;
        removeCallbacks(invalidateRunnable);
        invalidate();
        if (listener != null) {
            listener.onComplete(this);
        }
    }

    /** Draws the running ripple over the children: it grows to the farthest corner and fades as it goes. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentRipple == null) {
            return;
        }
        float progress = Math.min(1f, (SystemClock.uptimeMillis() - rippleStart) / (float) DURATION);
        float radius = (float) Math.hypot(Math.max(currentRipple.x, getWidth() - currentRipple.x),
                Math.max(currentRipple.y, getHeight() - currentRipple.y));
        paint.setAlpha((int) (Color.alpha(COLOR) * (1f - progress)));
        canvas.drawCircle(currentRipple.x, currentRipple.y, radius * progress, paint);
        postDelayed(invalidateRunnable, FRAME_RATE);
    }
}
