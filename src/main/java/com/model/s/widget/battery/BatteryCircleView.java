/*
 * Draws a circular battery gauge: a translucent grey full ring, then a coloured arc from 12
 * o'clock whose length is the sweep angle, then an icon bitmap in the centre. onSizeChanged must
 * run before the first onDraw, because it creates the arc bounds that onDraw strokes along and
 * fills the icon box.
 */
package com.model.s.widget.battery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.model.s10.launcher.R;

public class BatteryCircleView extends View {

    private Paint paint;
    private RectF arcBounds;
    /**
     * Degrees drawn clockwise from the top; 360 closes the ring and 180 is where the colour
     * changes.
     */
    private float sweepAngle;
    /**
     * Used in onDraw as the stroke width and in onSizeChanged as the inset, so both must agree for
     * the ring to fit inside the padding.
     */
    private float strokeWidth = 20f;
    private PorterDuffColorFilter tintFilter;
    RectF iconBounds = new RectF();
    private Bitmap iconBitmap;
    /**
     * Read only in onDraw; setting it does not redraw the view by itself.
     */
    public boolean highlighted;

    public BatteryCircleView(Context context) {
        super(context);
        initPaint();
    }

    public BatteryCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery_ios_widget_icon);
        // SRC_IN keeps the icon's alpha shape and replaces its colours with white.
        tintFilter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    public final void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    /**
     * Neither redraws nor recomputes arcBounds, so the inset keeps the width held at the last
     * onSizeChanged.
     */
    public final void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景圆环
        paint.setColorFilter(null);
        paint.setColor(0x80CCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, -90, 360, false, paint);
        // 绘制进度圆环
        paint.setColor((sweepAngle >= 180) ? 0xFF35C759 : 0xFFFFE373);
        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
        paint.setStrokeWidth(0);
        if (highlighted) {
            paint.setColorFilter(tintFilter);
        } else {
            paint.setColorFilter(null);
        }
        // A null source rectangle scales the whole bitmap into iconBounds.
        canvas.drawBitmap(iconBitmap, null, iconBounds, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int size = Math.min(w / 2, h / 2);
        final int left = getPaddingLeft();
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // A stroke is centred on its path, so insetting by half the width keeps it inside the
        // padding; for example w=200, no padding and stroke 20 give bounds from 10 to 190.
        arcBounds = new RectF(
                getPaddingLeft() + strokeWidth / 2,
                getPaddingTop() + strokeWidth / 2,
                w - getPaddingRight() - strokeWidth / 2,
                h - getPaddingBottom() - strokeWidth / 2
        );
        // Trims 30% from each side, leaving the middle 40%; a 180 px arc box gives a 72 px icon.
        iconBounds.set(arcBounds.left + arcBounds.width() * 0.3f,
                arcBounds.top + arcBounds.height() * 0.3f,
                arcBounds.right - arcBounds.width() * 0.3f,
                arcBounds.bottom - arcBounds.height() * 0.3f
        );
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
