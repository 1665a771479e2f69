/*
 * Draws its image clipped to a rounded rectangle the size of the whole view, unless
 * DisplayUtils.ROUNDED_CORNERS_SUPPORTED is false, in which case ImageView draws normally. The
 * clip path is cached and rebuilt only when invalidatePath has been called or none exists yet, so
 * after useLargeCorners or a size change invalidatePath must be called for the new shape to show.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角imageview
 */
public class RoundRectImageView extends ImageView {

	private boolean roundingEnabled = false;
	private int cornerRadius = 14;
	Path path;
	private boolean pathDirty = false;

	public RoundRectImageView(Context context) {
		this(context, null);
	}

	public RoundRectImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundRectImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public final void useLargeCorners() {
		cornerRadius = 40;
	}

	public final void invalidatePath() {
		pathDirty = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!DisplayUtils.ROUNDED_CORNERS_SUPPORTED) {
			super.onDraw(canvas);
			return;
		}

		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}

		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Drawables with a zero intrinsic width or height draw nothing at all.
		if (width != 0 && height != 0) {
			Matrix currentMatrix = getImageMatrix();
			if (currentMatrix != null
					|| (getPaddingTop() != 0 || getPaddingTop() != 0)) {
				final int saveCount = canvas.getSaveCount();
				canvas.save();

				if (pathDirty || path == null) {
					path = new Path();
					drawRoundRect(path, cornerRadius, getWidth(), getHeight());
					pathDirty = false;
				}

				canvas.clipPath(path);
				// Padding offset and image matrix are applied after clipping, so the clip stays in
				// view coordinates while the drawable is placed as ImageView would place it;
				// restoreToCount then undoes both clip and transforms.
				canvas.translate(getPaddingLeft(), getPaddingTop());
				if (currentMatrix != null) {
					canvas.concat(currentMatrix);
				}

				drawable.draw(canvas);
				canvas.restoreToCount(saveCount);
			} else {
				drawable.draw(canvas);
			}
		}
	}

	// 四个角用二次贝塞尔曲线近似圆角
	private void drawRoundRect(Path path, int radius, int width, int height) {
		path.reset();
		// Assumes the view is at least twice the radius in each direction; with radius 14 and a
		// 200x100 view the top edge runs from x 14 to 186.
		path.moveTo(radius, 0);
		path.quadTo(0, 0, 0, radius);
		path.lineTo(0, height - radius);
		path.quadTo(0, height, radius, height);
		path.lineTo(width- radius, height);
		path.quadTo(width, height, width, height - radius);
		path.lineTo(width, radius);
		path.quadTo(width, 0, width - radius, 0);
		path.lineTo(radius, 0);
		path.close();
	}
}
