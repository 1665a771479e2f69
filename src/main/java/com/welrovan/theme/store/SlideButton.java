/*
 * Draws a horizontal slider from two drawable images, a track and a thumb, scaled to
 * density-dependent sizes, with the thumb painted at horizontal offset thumbX over the track. Both
 * constructors call initBitmaps first, since measuring and drawing read the scaled bitmaps. A drag
 * moves the thumb by the finger's horizontal change, clamps it to 0..slideRange and reports the
 * new offset to an optional listener, while setProgress places it from a fraction. The view always
 * measures itself to the scaled track's size.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.theme.R;

public class SlideButton extends View {
	
	private Bitmap trackBitmap;
	private Bitmap thumbBitmap;
	
	public int slideRange;
	private int centerOffset;
	private int trackWidth;
	private int thumbWidth;
	private int thumbX = 0;
	private boolean pressed = false;
	private boolean checked = false;
	
	public static interface OnSlideListener{
		void onPositionChanged(int x);
	}
	
	// 初始化
	private void initBitmaps() {
		Bitmap originalTrackBitmap = ((BitmapDrawable) getContext().getResources()
				.getDrawable(R.drawable.k)).getBitmap();
		
		Bitmap originalThumbBitmap = ((BitmapDrawable) getContext().getResources()
				.getDrawable(R.drawable.l)).getBitmap();

		// 各机密度的计算转向
		float mDensity = getResources().getDisplayMetrics().density;
		
		// 轨道
		int trackW = (int) (120 * mDensity);
		int trackH = (int) (65 * mDensity);
		trackBitmap = scaleBitmap(originalTrackBitmap, trackW, trackH);
		
		// 游标
		int thumbW = (int) (56 * mDensity);
		int thumbH = (int) (64 * mDensity);
		thumbBitmap = scaleBitmap(originalThumbBitmap, thumbW, thumbH);
		
		this.trackWidth = trackBitmap.getWidth();
		this.thumbWidth = thumbBitmap.getWidth();
		// With density 2 the track is 240 px wide and the thumb 112, so slideRange is 128 and
		// centerOffset is 120 - 56 = 64, which starts the thumb centred on the track.
		this.slideRange = trackWidth - thumbWidth;
		this.centerOffset = trackWidth/2 - thumbWidth/2;
		this.thumbX = this.centerOffset;
	}

	// 缩放图片
	private static Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth,
			int newHeight) {
		int width = originalBitmap.getWidth();
		int height = originalBitmap.getHeight();
		// Width and height scale independently, so the result has exactly the requested size even
		// when the aspect ratio changes.
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		Bitmap resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width,
				height, matrix, true);
		
		return resizedBitmap;
	}
	
	public SlideButton(Context context) {
		super(context);
		Log.e("SlideButton", "构造方法");
		initBitmaps();
	}

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.e("SlideButton", "构造方法--AttributeSet");
		initBitmaps();
	}
	
	/**
	 * 设置滑块位置0～1
	 */
	public final void setProgress(float progress){
		// Maps 0..1 onto 0..slideRange and truncates; with slideRange 128, a progress of 0.5 gives
		// 64.
		this.thumbX = (int)(slideRange * progress);
		this.invalidate();
	}
	
	private OnSlideListener slideListener;
	public final void setOnSlideListener(OnSlideListener l){
		this.slideListener = l;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean b = super.dispatchTouchEvent(ev);
		return b;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Log.e("SlideButton", "onDraw");
		canvas.drawBitmap(trackBitmap, 0, 0, null);
		canvas.drawBitmap(thumbBitmap, this.thumbX, 0, null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.e("SlideButton", "onLayout");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.e("SlideButton", "onMeasure");
		// Ignores the parent's measure specs and takes the scaled track's size.
		setMeasuredDimension(trackBitmap.getWidth(), trackBitmap.getHeight());
	}

	float lastTouchX = 0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			Log.e("SlideButton", "ACTION_DOWN");
			// Remembers the start point so each MOVE applies only the change since the previous
			// event.
			lastTouchX = event.getX();
			this.pressed = true;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			Log.e("SlideButton", "ACTION_MOVE");
			float eventX = event.getX();
			float deltaX = eventX - lastTouchX;
			lastTouchX = eventX;
			// The compound assignment truncates the sum to int, so 64 plus 3.7 becomes 67 and the
			// fraction is dropped on every move.
			thumbX += deltaX;
			if (thumbX < 0) {
				thumbX = 0;
			} else if (thumbX > slideRange) {
				thumbX = slideRange;
			}
			if (null != slideListener) {
				slideListener.onPositionChanged(thumbX);
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			Log.e("SlideButton", "ACTION_UP");
			this.pressed = false;
			break;
		}
		default:
			break;
		}
		this.invalidate();
		// Consuming every event, DOWN included, keeps the later MOVE and UP events of the gesture
		// coming to this view.
		return true;
	}
}
