package controlbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * A slider of the control center: a rounded bar filled from the bottom up to its level, 0 to 100.
 * A vertical drag changes the level: the subclass applies it to the setting it stands for and the
 * progress listeners are told. A long press without a drag tells the expand listeners, which open
 * the bar's own page. setLevel only shows a level.
 */
public abstract class ControlBarView extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(int level);
    }

    public interface OnExpandListener {
        void onExpand();
    }

    private final ArrayList<OnProgressChangeListener> progressListeners = new ArrayList<>();
    private final ArrayList<OnExpandListener> expandListeners = new ArrayList<>();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int touchSlop;
    private int level;
    private float downY;
    private int downLevel;
    private boolean dragging;
    private final Runnable expand = new Runnable() {
        @Override
        public void run() {
            for (OnExpandListener listener : new ArrayList<>(expandListeners)) {
                listener.onExpand();
            }
        }
    };

    public ControlBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trackPaint.setColor(0x66FFFFFF);
        fillPaint.setColor(0xFFFFFFFF);
        level = readLevel();
    }

    /** The current value of the setting, 0 to 100. */
    abstract int readLevel();

    /** Writes a level the user dragged to into the setting. */
    abstract void applyLevel(int level);

    /** Called when the finger leaves after a drag. */
    void onDragEnd() {
    }

    public void setLevel(int level) {
        this.level = Math.max(0, Math.min(100, level));
        invalidate();
    }

    public void addOnSliderListener(OnProgressChangeListener listener) {
        progressListeners.add(listener);
    }

    public void addOnSliderListener(OnExpandListener listener) {
        expandListeners.add(listener);
    }

    public void setOnSliderListener(OnProgressChangeListener listener) {
        progressListeners.clear();
        progressListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downLevel = level;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                postDelayed(expand, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getY();
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    removeCallbacks(expand);
                }
                if (dragging && getHeight() > 0) {
                    int newLevel = Math.max(0, Math.min(100, downLevel + Math.round(dy * 100 / getHeight())));
                    if (newLevel != level) {
                        setLevel(newLevel);
                        applyLevel(newLevel);
                        for (OnProgressChangeListener listener : new ArrayList<>(progressListeners)) {
                            listener.onProgressChanged(newLevel);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(expand);
                if (dragging) {
                    dragging = false;
                    onDragEnd();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, trackPaint);
        canvas.save();
        canvas.clipRect(0, getHeight() * (100 - level) / 100f, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        canvas.restore();
    }
}
