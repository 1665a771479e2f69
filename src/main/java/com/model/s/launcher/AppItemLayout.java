package com.model.s.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An app of the app picker (SimpleAllAppsView): its icon above its label, with a check mark in
 * the top right corner while it is chosen. A tap turns the check on or off; the picker turns it off
 * again when it refuses the app (too many chosen).
 */
public class AppItemLayout extends TextView {
    private boolean mChecked;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();

    public AppItemLayout(Context context) {
        this(context, null);
    }

    public AppItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        mCirclePaint.setColor(0xFF2196F3);
        mTickPaint.setColor(0xFFFFFFFF);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setUnchecked() {
        setChecked(false);
    }

    @Override
    public boolean performClick() {
        setChecked(!mChecked);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mChecked) {
            float radius = 9 * getResources().getDisplayMetrics().density;
            float cx = getWidth() - radius - getPaddingRight();
            float cy = radius + getPaddingTop();
            canvas.drawCircle(cx, cy, radius, mCirclePaint);
            mTick.reset();
            mTick.moveTo(cx - radius / 2, cy);
            mTick.lineTo(cx - radius / 8, cy + radius / 3);
            mTick.lineTo(cx + radius / 2, cy - radius / 3);
            canvas.drawPath(mTick, mTickPaint);
        }
    }
}
