/*
 * Draws a filled pie slice over the image, starting at the top and sweeping clockwise by the angle
 * passed to setSweepAngle, and that angle also picks one of three fill colors. onSizeChanged
 * records the view size, which onDraw uses to center the slice and scale its radius, and layout
 * style 4 gets a slightly larger radius.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SiderBarConfigActivity;

public class StorageCustomImageView extends ImageView {
    private Paint fillPaint;
    private RectF arcBounds;
    public int layoutStyle;
    private int viewWidth;
    private int viewHeight;
    private int sweepAngle;

    public StorageCustomImageView(Context context) {
        super(context);
        initPaint(context);
    }

    public StorageCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public StorageCustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public StorageCustomImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    private void initPaint(Context context) {
        // 初始化画笔
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        arcBounds = new RectF();
        layoutStyle = SiderBarConfigActivity.getBackgroundStyle(context);
    }

    /**
     * Angles up to 180 get the first color, those from 181 to 270 a second, and those above 270 a
     * third; the angle is stored unclamped and invalidate() schedules a redraw.
     */
    public final void setSweepAngle(int angle) {
        if (angle <= 180) {
            this.fillPaint.setColor(getResources().getColor(R.color.a));
        } else if ((angle > 180) && (angle <= 270)) {
            this.fillPaint.setColor(getResources().getColor(R.color.c));
        } else {
            this.fillPaint.setColor(getResources().getColor(R.color.b));
        }
        this.sweepAngle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view's center so the arc bounds can be symmetric around 0,0.
        canvas.translate(this.viewWidth / 2.0f, this.viewHeight / 2.0f);

        float radius;
        // Example: a 200 by 100 view gives a minimum of 100, so the radius is about 38.7 for style
        // 4 and 37.0 otherwise; before onSizeChanged runs, both sizes are 0 and the radius is 0.
        if(layoutStyle == 4){
            radius = (float)((double) Math.min(this.viewWidth, this.viewHeight) / 2.585D);
        }else{
            radius = (float)((double) Math.min(this.viewWidth, this.viewHeight) / 2.7D);
        }
        // Because useCenter is true, drawArc fills a wedge from the center; 270 degrees points
        // straight up, since Android measures angles clockwise from the positive x axis.
        arcBounds.set(-radius, -radius, radius, radius);
        // 绘制扇形
        canvas.drawArc(arcBounds, 270, sweepAngle, true, fillPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // onDraw reads only these saved sizes.
        this.viewWidth = width;
        this.viewHeight = height;
    }
}
