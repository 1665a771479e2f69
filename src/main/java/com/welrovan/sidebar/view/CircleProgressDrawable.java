/*
 * Draws a progress ring: a faint full circle inset by half the stroke width, then an opaque white
 * arc over it that starts at the top and whose length in degrees comes from setSweepAngle, which
 * also asks for a redraw.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.welrovan.sidebar.R;

public final class CircleProgressDrawable extends Drawable {
	private int    sweepAngle  = 90;
	private int    strokeWidth = 10;
	private Paint  paint       = new Paint();

	public CircleProgressDrawable(Context context) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0x33FFFFFF);
		strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.a);
		paint.setStrokeWidth(strokeWidth);
	}

	/**
	 * 角度
	 */
	public final void setSweepAngle(int angle) {
		sweepAngle = angle;
		invalidateSelf();
	}

	@Override
	public final void draw(Canvas canvas) {
		Rect bound = getBounds();

		paint.setColor(0x33FFFFFF);
		// Insetting by half the stroke keeps the stroke inside the bounds; e.g. 100-pixel bounds
		// and a 10-pixel stroke give width 90, start 5, center 50 and radius 45, so the ring spans
		// 5 to 95.
		int startX = strokeWidth / 2;
		int startY = strokeWidth / 2;
		int width = bound.width() - strokeWidth;
		int height = bound.height() - strokeWidth;
		int centerX = width / 2 + startX;
		int centerY = height / 2 + startY;
		canvas.drawCircle(centerX, centerY, width / 2, paint);

		RectF oval = new RectF(startX, startY, width + startX, height + startY);
		paint.setColor(0xFFFFFFFF);
		// An angle of -90 puts the arc's start at the top, and a positive sweep runs clockwise
		// from there.
		canvas.drawArc(oval, -90, sweepAngle, false, paint);
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public final int getOpacity() {
		return android.graphics.PixelFormat.TRANSLUCENT;
	}
}
