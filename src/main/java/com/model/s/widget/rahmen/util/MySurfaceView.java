/*
 * Shows one bitmap on a SurfaceView that the user pans with one finger and scales and rotates with
 * two. onTouchEvent updates the scale, rotation and translation fields, and redraw locks the
 * surface canvas and calls draw, which builds one matrix from them. A blank 1000×2000 bitmap is
 * used until loadWallpaper decodes an image. surfaceCreated fits the bitmap to the view and sets
 * the scale limits, and surfaceDestroyed recycles the bitmap.
 */
package com.model.s.widget.rahmen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.model.s.launcher.theme.store.util.WallpaperUtil;
import com.model.s.launcher.util.IOUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("UseSparseArrays")
public class MySurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	private float scale = 1.0f;
	private float baseScale = 1.0f;
	private float rotation = 0.0f;
	private HashMap<Integer, TouchPoint> touchPoints = new HashMap<Integer, TouchPoint>();
	private float lastDistance = 0.0f;
	private float translateX;
	private float translateY;
	private Paint paint;
	private Bitmap bitmap;
	private float bitmapWidth;
	private float bitmapHeight;
	private float minScale = 0.5f;
	private float maxScale = 2.0f;
	
	/**
	 * With minScale at 0, pinching in is refused only once scale would drop below zero.
	 */
	public final void resetMinScale() {
		minScale = 0.0f;
	}

	{
		// Instance initializer shared by all three constructors; it runs after super(), so
		// getHolder() is usable, and resetState needs the bitmap created just before it.
		getHolder().addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
		resetState();
	}

	public MySurfaceView(Context ctx) {
		super(ctx);
	}

	public MySurfaceView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
	}

	public MySurfaceView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	/**
	 * Leaves baseScale, minScale and maxScale unchanged; only the user transform is cleared and
	 * the bitmap size cached.
	 */
	private void resetState() {
		scale = 1.0f;
		rotation = 0.0f;
		lastDistance = 0.0f;
		translateX = 0;
		translateY = 0;
		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();
	}

	private void redraw() {
		SurfaceHolder holder = this.getHolder();
		// lockCanvas can return null before the surface exists; draw then throws inside the try,
		// the exception is printed, and unlock is skipped.
		Canvas c = holder.lockCanvas();
		try {
			synchronized (holder) {
				this.draw(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				holder.unlockCanvasAndPost(c);
			}
		}
	}

	/**
	 * Decodes on the caller's thread. A stream that does not decode shows a toast and falls back
	 * to a blank bitmap, and the stream and connection are closed either way.
	 */
	public final void loadWallpaper(Uri imgUri) {
		Pair<InputStream, HttpURLConnection> results = null;
		InputStream is = null;
		HttpURLConnection connection = null;
		try {
			results = WallpaperUtil.readWallpaper(getContext(), imgUri);
			is = results.first;
			connection = results.second;
			bitmap = BitmapFactory.decodeStream(is);
			if (bitmap == null) {
				Toast.makeText(getContext(), "Invalid Photo", Toast.LENGTH_LONG)
						.show();
				bitmap = Bitmap.createBitmap(1000, 2000,
						Bitmap.Config.ARGB_8888);
			} else {
				resetState();
			}
		} finally {
			IOUtil.close(is);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		paint.setColor(Color.BLACK);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		float w = bitmapWidth * scale;
		float h = bitmapHeight * scale;
		float centerX = (getWidth() - w) / 2;
		float centerY = (getHeight() - h) / 2;

		Matrix translateCenter = new Matrix();
		translateCenter.setTranslate(centerX, centerY);

		Matrix fromCenter = new Matrix();
		fromCenter.setScale(scale, scale);

		Matrix rotates = new Matrix();
		rotates.setRotate(rotation, getWidth() / 2, getHeight() / 2);

		Matrix translation = new Matrix();
		translation.setTranslate(translateX, translateY);

		Matrix matrix1 = new Matrix();
		matrix1.setConcat(translateCenter, fromCenter);

		Matrix matrix2 = new Matrix();
		matrix2.setConcat(rotates, matrix1);

		Matrix matrix3 = new Matrix();
		matrix3.setConcat(translation, matrix2);

		canvas.drawBitmap(bitmap, matrix3, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// Index of the pointer that went down or up, taken from the high bits of the action.
		int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		if (action == MotionEvent.ACTION_DOWN
				|| action == MotionEvent.ACTION_POINTER_DOWN) {
			// Points are keyed by pointer index, not pointer id. The distance is captured when the
			// second finger lands so the first move does not jump the scale.
			touchPoints.put(index, new TouchPoint(event.getX(index), event
					.getY(index)));
			if (touchPoints.size() == 2) {
				lastDistance = TouchPoint.distance(touchPoints.get(0),
						touchPoints.get(1));
			}

		} else if (action == MotionEvent.ACTION_UP) {
			touchPoints.clear();
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			// Shifts higher keys down to keep them 0..n-1 in step with MotionEvent indices;
			// lifting index 1 of 0, 1, 2 moves 2 to 1.
			touchPoints.remove(index);
			for (int i = index + 1; touchPoints.containsKey(i); i++) {
				touchPoints.put(i - 1, touchPoints.remove(i));
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			// assume we are touching a point already
			Iterator<Integer> iter = touchPoints.keySet().iterator();
			while (iter.hasNext()) {
				// Each key is used as a pointer index. If reading one throws, the loop stops and
				// the remaining points keep their old coordinates.
				int id = iter.next().intValue();
				try {
					TouchPoint point = touchPoints.get(id);
					float x = event.getX(id);
					float y = event.getY(id);
					point.prevX = point.x;
					point.prevY = point.y;
					point.moved = true;
					point.x = x;
					point.y = y;
				} catch (Exception e) {
					break;
				}

			}

			// two fingers means scale and rotate
			if (touchPoints.size() == 2) {
				TouchPoint point0 = touchPoints.get(0);
				TouchPoint point1 = touchPoints.get(1);
				if (point0 == null || point1 == null) {
					return true;
				}
				float distance = TouchPoint.distance(point0, point1);
				// scale
				float scaleFactor = (distance - lastDistance)
						/ (500f / baseScale);
				scale += scaleFactor;
				if (scale > maxScale || scale < minScale) {
					scale -= scaleFactor;
				}
				lastDistance = distance;
				// Rotation changes by the change in angle of the line between the two fingers,
				// from previous to current positions. The new value is kept only when its
				// magnitude exceeds 0.5 degrees.
				if (point0.moved || point1.moved) {
					double angleBeforeRad = Math.atan2(point0.prevY
							- point1.prevY, point0.prevX - point1.prevX);
					double angleAfterRad = Math.atan2(point0.y - point1.y,
							point0.x - point1.x);
					float angleDeltaDegree = (float) Math
							.toDegrees(angleAfterRad - angleBeforeRad);
					float currRotate = rotation + angleDeltaDegree;
					if (Math.abs(currRotate) > 0.5)
						rotation = currRotate;
				}
			} else if (touchPoints.size() == 1) { // one finger means translate

				TouchPoint point = touchPoints.get(0);
				if (point != null && point.moved) {
					// Pans by the finger's movement since the previous move event.
					translateX += (point.x - point.prevX);
					translateY += (point.y - point.prevY);
				}
			} else {
				// With no fingers, or three or more, the state is unchanged and nothing is
				// redrawn.
				return true;
			}
			redraw();
		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		redraw();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Picks the smaller ratio so the whole bitmap fits. Example: a 1080×1920 view and a
		// 1000×2000 bitmap give min(0.96, 1.08) = 0.96. maxScale becomes twice that, while
		// minScale stays as it is.
		scale = Math.min(getHeight() / bitmapHeight, getWidth() / bitmapWidth);
		baseScale = scale;
		maxScale = baseScale * 2.0f;
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// After this the bitmap field is null.
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}

	}
}
