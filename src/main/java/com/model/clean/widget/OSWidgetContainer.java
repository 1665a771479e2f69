/*
 * A frame layout that, when it has no background drawable, paints a vertical gradient from the
 * start color to the end color as a rounded rectangle behind its children.
 */
package com.model.clean.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OSWidgetContainer extends FrameLayout {

	public OSWidgetContainer(Context context) {
		super(context);
	}

	public OSWidgetContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OSWidgetContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	LinearGradient gradient;
	RectF bounds = new RectF();

	/**
	 * These defaults apply unless the setters run before the first draw.
	 */
	private int startColor = 0xffFF0000, endColor = Color.YELLOW;

	public final void setStartColor(int color) {
		startColor = color;
	}

	public final void setEndColor(int color) {
		endColor = color;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (getBackground() == null) {
			if (gradient == null) {
				// Built once, on the first draw, using the size and colors at that moment; later
				// size or color changes do not rebuild it.
				gradient = new LinearGradient(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
				gradientPaint.setShader(gradient);
			}
			bounds.top = 0;
			bounds.left = 0;
			bounds.right = getWidth();
			bounds.bottom = getHeight();
			// Corner radius is 40 px on both axes; it is painted before super.dispatchDraw, so the
			// children draw on top.
			canvas.drawRoundRect(bounds, 40, 40, gradientPaint);
		}
		super.dispatchDraw(canvas);
	}
}
