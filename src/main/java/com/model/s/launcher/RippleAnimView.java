/*
 * Draws a pulsing pair of filled rings centred in the view, using two looping linear animators
 * that write mRadius and mAlpha for onDraw to read. The animators are built and started on the
 * first measure pass that yields a non-zero size. Only the alpha animator calls invalidate, so
 * each frame uses whatever radius the radius animator last set. destroy cancels both animators and
 * drops their listeners, and startAnim starts or resumes them when isStart is false.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RippleAnimView extends View {

    /**
     * Each cycle starts at this Paint alpha (out of 255) and fades linearly to MIN_ALPHA.
     */
    private final int MAX_ALPHA = 42;
    private final int MIN_ALPHA = 0;
    private int mColor1 = 0xFF65A7F0;
    private int mColor2 = 0xFF5A97D6;
    private int mWidth;
    private int mHeight;

    private float cx;
    private float cy;
    /**
     * The inner ring trails the outer ring by this many pixels and stays hidden until the outer
     * radius passes it.
     */
    private float midRadius = 100;
    float mRadius;
    /**
     * Set to half the width plus midRadius. For a 300px-wide view, cx is 150 and maxRadius is 250,
     * so the inner ring ends each cycle at radius 150, touching the left and right edges.
     */
    private float maxRadius;

    private int duration = 1500;

    private Paint mPaint1;
    private Paint mPaint2;

    private boolean isStart;

    int mAlpha;

    private ValueAnimator radiusValueAnim, alphaValueAnim;

    public RippleAnimView(Context context) {
        this(context, null);
    }

    public RippleAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint1 = new Paint();
        mPaint1.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint1.setAntiAlias(true);
        mPaint1.setColor(mColor1);
        mPaint1.setAlpha(MAX_ALPHA);

        mPaint2 = new Paint();
        mPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint2.setAntiAlias(true);
        mPaint2.setColor(mColor2);
        mPaint2.setAlpha(MAX_ALPHA);

    }

    /**
     * Does nothing unless both animators exist. Removing the listeners stops further field writes
     * and invalidate calls after the cancel.
     */
    public final void destroy() {
        if (alphaValueAnim != null && radiusValueAnim != null) {
            alphaValueAnim.cancel();
            radiusValueAnim.cancel();
            alphaValueAnim.removeAllUpdateListeners();
            radiusValueAnim.removeAllUpdateListeners();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mAlpha is 0 until the first alpha update, so nothing shows before the animators run. It
        // replaces the alpha of the opaque colour set in the constructor.
        mPaint1.setAlpha(mAlpha);
        canvas.drawCircle(cx, cy, mRadius, mPaint1);
        // With mRadius 180 and midRadius 100, the inner ring is drawn at radius 80.
        if (mRadius > midRadius) {
            mPaint2.setAlpha(mAlpha);
            canvas.drawCircle(cx, cy, mRadius - midRadius, mPaint2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs on each pass until both sizes are non-zero, cancelling any animators built by an
        // earlier pass first; later measures keep the first centre even if the view is resized.
        if (mWidth == 0 || mHeight == 0) {
            destroy();
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
            cx = mWidth / 2f;
            cy = mHeight / 2f;
            maxRadius = cx + midRadius;

            // Integer steps give whole-pixel radii, and the cast drops any fraction of maxRadius.
            radiusValueAnim = ValueAnimator.ofInt(0, (int) maxRadius);
            radiusValueAnim.setDuration(duration);
            radiusValueAnim.setInterpolator(new LinearInterpolator());
            radiusValueAnim.setRepeatCount(ValueAnimator.INFINITE);

            radiusValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mRadius = (Integer) valueAnimator.getAnimatedValue();
                }
            });

            // It shares the radius animator's duration and interpolator, so the rings fade to 0 as
            // they reach full size and both restart together.
            alphaValueAnim = ValueAnimator.ofInt(MAX_ALPHA, MIN_ALPHA);
            alphaValueAnim.setDuration(duration);
            alphaValueAnim.setInterpolator(new LinearInterpolator());
            alphaValueAnim.setRepeatCount(ValueAnimator.INFINITE);

            alphaValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mAlpha = (Integer) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });

            alphaValueAnim.start();
            radiusValueAnim.start();
            isStart = true;

            new StringBuilder("onMeasure: w=").append(mWidth);
            new StringBuilder("onMeasure: H=").append(mHeight);
        }
    }

    public final void startAnim() {
        // isStarted tells a never-started animator, which needs start, from a paused one, which
        // needs resume.
        if (!isStart && alphaValueAnim != null && radiusValueAnim != null) {
            if (!alphaValueAnim.isStarted())
                alphaValueAnim.start();
            else
                alphaValueAnim.resume();

            if (!radiusValueAnim.isStarted())
                radiusValueAnim.start();
            else
                radiusValueAnim.resume();

            isStart = true;
        }
    }
}
