package com.model.s.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.model.s10.launcher.R;

/**
 * The first-time guide of the control center's settings: laid over the settings screen, its
 * background dims it except for the circle of its view guide_circle (which the settings place over
 * the control center's switch), where the switch shows through; its hint is drawn on top. The
 * settings remove it on a tap.
 */
public class CenterSettingGuide extends LinearLayout {
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mCircleRect = new Rect();
    private View mCircle;

    public CenterSettingGuide(Context context) {
        this(context, null);
    }

    public CenterSettingGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCircle = findViewById(R.id.guide_circle);
    }

    @Override
    public void draw(Canvas canvas) {
        // The background, the hole and the children go into one layer, so the hole clears only
        // this view's own dimming.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.draw(canvas);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs after the background and before the children.
        super.onDraw(canvas);
        if (mCircle != null && mCircle.getVisibility() == VISIBLE && mCircle.getWidth() > 0) {
            mCircle.getDrawingRect(mCircleRect);
            offsetDescendantRectToMyCoords(mCircle, mCircleRect);
            canvas.drawCircle(mCircleRect.exactCenterX(), mCircleRect.exactCenterY(),
                    Math.min(mCircleRect.width(), mCircleRect.height()) / 2f, mClearPaint);
        }
    }
}
