package com.model.s.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.model.s10.launcher.R;

/**
 * A first-run guide laid over the launcher: it dims everything (its scrim), leaves a clear circle
 * over the thing it explains, and shows its own text and button on top. It takes every touch
 * outside the circle until it is dismissed. When the launcher's layout has a view with the id
 * cling_scrim, that view does the dimming instead of the cling, so the launcher can put other views
 * (an open folder) between the scrim and the cling's text.
 */
public class Cling extends FrameLayout {
    private final Paint mScrimPaint = new Paint();
    private final Paint mPunchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Launcher mLauncher;
    private View mScrimView;
    /** The clear circle: x, y, radius in this view's coordinates; null for none. */
    private int[] mPunchThrough;
    private boolean mIsInitialized;

    public Cling(Context context) {
        this(context, null);
    }

    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mScrimPaint.setColor(getResources().getColor(R.color.cling_scrim_background));
        mPunchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Shows the guide for the launcher; punchThrough is {x, y, radius} of the circle left clear, or null. */
    public void init(Launcher launcher, int[] punchThrough) {
        mLauncher = launcher;
        mPunchThrough = punchThrough;
        mScrimView = launcher.findViewById(R.id.cling_scrim);
        mIsInitialized = true;
        invalidate();
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    /** Puts the launcher's scrim in front of its siblings; what is brought to the front after it shows undimmed. */
    public void bringScrimToFront() {
        if (mScrimView != null) {
            mScrimView.bringToFront();
        }
    }

    /** The guide was dismissed: it lets go of the launcher and draws nothing more. */
    public void cleanup() {
        mLauncher = null;
        mPunchThrough = null;
        mIsInitialized = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mIsInitialized && mScrimView == null) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), mScrimPaint);
            if (mPunchThrough != null) {
                canvas.drawCircle(mPunchThrough[0], mPunchThrough[1], mPunchThrough[2], mPunchPaint);
            }
            canvas.restoreToCount(layer);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsInitialized) {
            return super.onTouchEvent(event);
        }
        if (mPunchThrough != null) {
            float dx = event.getX() - mPunchThrough[0];
            float dy = event.getY() - mPunchThrough[1];
            if (dx * dx + dy * dy < (float) mPunchThrough[2] * mPunchThrough[2]) {
                return false;
            }
        }
        return true;
    }
}
