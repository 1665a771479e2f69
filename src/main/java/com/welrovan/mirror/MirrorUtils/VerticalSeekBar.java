/*
 * Vertical seek bar built by drawing a standard SeekBar rotated a quarter turn. Width and height
 * are swapped for measurement and sizing, and touch positions map to progress along the height,
 * with the top as maximum. Every progress change re-runs onSizeChanged so the superclass lays out
 * the thumb for the new value.
 */
package com.welrovan.mirror.MirrorUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
    private float downY;
    private boolean dragging;
    /**
     * Added to the computed progress, but only when the touch lies inside the padded track.
     */
    float offset;
    private int touchSlop;
    /**
     * When true, a down event only records downY, and the drag begins on a later move past
     * touchSlop.
     */
    private boolean armed = false;
    
    @Override
    protected synchronized void	onDraw(Canvas canvas) {
        // Rotating by -90 degrees and then shifting by the height places the superclass's
        // left-to-right track from bottom to top inside the view.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only this constructor reads the touch slop; the others leave it at 0.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            // Stops scrolling parents from taking over the rest of the gesture once a drag has
            // begun.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void updateProgressFromEvent(MotionEvent event) {
        int height = getHeight();
        int padding_top = getPaddingTop();
        int padding_bottom = getPaddingBottom();
        int view_height = (height - padding_top) - padding_bottom;
        int y = (int) event.getY();
        float appliedOffset = 0.0f;
        float progress_percent;
        if (y > height - padding_bottom) {
            progress_percent = 0.0f;
        } else if (y < padding_top) {
            progress_percent = 1.0f;
        } else {
            // Example: height 200 with 10 padding on each side gives view_height 180, and y 100
            // yields (180-100+10)/180 = 0.5, so with max 100 and offset 0 progress is 100 -
            // round(50) = 50. Below the track it is 0 and above it 100, with offset ignored there.
            progress_percent = ((float) ((view_height - y) + padding_top)) / ((float) view_height);
            appliedOffset = this.offset;
        }
        setProgress(getMax() - Math.round((((float) getMax()) * (1.0f - progress_percent)) - appliedOffset));
    }

    // Width and height are swapped because the bar is drawn rotated
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing h and w swapped makes the superclass lay out its horizontal track along the
        // view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            // Cases 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            case 0:
                if (this.armed) {
                    this.downY = event.getY();
                    return true;
                }
                setPressed(true);
                invalidate();
                this.dragging = true;
                updateProgressFromEvent(event);
                disallowParentIntercept();
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                return true;
            case 1:
                if (this.dragging) {
                    updateProgressFromEvent(event);
                    this.dragging = false;
                    setPressed(false);
                } else {
                    // A tap with no drag in progress still sets progress from the up position,
                    // marking dragging only for that update.
                    this.dragging = true;
                    updateProgressFromEvent(event);
                    this.dragging = false;
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                return true;
            case 2:
                if (this.dragging) {
                    updateProgressFromEvent(event);
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                    return true;
                } else if (Math.abs(event.getY() - this.downY) > ((float) this.touchSlop)) {
                    setPressed(true);
                    invalidate();
                    this.dragging = true;
                    updateProgressFromEvent(event);
                    disallowParentIntercept();
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                    return true;
                } else {
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                    return true;
                }
            default:
                // Other actions, such as cancel, are consumed without touching progress or the
                // pressed state.
                return true;
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Covers programmatic calls too, such as those from MirrorTouchListener, so the thumb is
        // laid out again at the new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
