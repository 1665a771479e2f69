package com.reveal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The drawer's background, which the launcher uncovers in a growing circle when the drawer opens
 * in circle mode and covers again when it closes. The background is drawn only inside the circle
 * around the reveal centre; a negative radius (the start) draws all of it. The radius is an
 * animatable property ("revealRadius").
 */
public class RevealBackgroundView extends View {
    private final Path mClip = new Path();
    private float mCenterX;
    private float mCenterY;
    private float mRevealRadius = -1f;

    public RevealBackgroundView(Context context) {
        super(context);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The point the circle grows from, in this view's coordinates. */
    public void setRevealCenter(float x, float y) {
        mCenterX = x;
        mCenterY = y;
        invalidate();
    }

    public void setRevealRadius(float radius) {
        mRevealRadius = radius;
        invalidate();
    }

    public float getRevealRadius() {
        return mRevealRadius;
    }

    /** The radius at which the circle covers the whole view from the reveal centre. */
    public float getFullRevealRadius() {
        float dx = Math.max(mCenterX, getWidth() - mCenterX);
        float dy = Math.max(mCenterY, getHeight() - mCenterY);
        return (float) Math.hypot(dx, dy);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRevealRadius < 0f) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        mClip.reset();
        mClip.addCircle(mCenterX, mCenterY, mRevealRadius, Path.Direction.CW);
        canvas.clipPath(mClip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
