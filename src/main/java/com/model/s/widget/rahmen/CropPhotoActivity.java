/*
 * Shows a picked photo under a frame overlay so the user can position it, and hands saving to
 * SaveRahmenClickListener. onCreate reads the photo URI and widget id from the launching intent
 * and loads that widget's entry from RahmenPrefs. The entry's title picks a front and mask
 * drawable pair through getFrameResources. The package-visible fields maskImageRes, frameImageRes,
 * previewPanel, store and rahmenData are read by the save listener, so they must be set in
 * onCreate before either button can be clicked.
 */
package com.model.s.widget.rahmen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.widget.rahmen.util.MySurfaceView;
import com.model.s.widget.rahmen.util.RahmenEntry;
import com.model.s.widget.rahmen.util.RahmenPrefs;
import com.model.s10.launcher.R;

public class CropPhotoActivity extends Activity {

	int maskImageRes;

	int frameImageRes;

	MySurfaceView previewPanel;

	RahmenPrefs store;

	/**
	 * Returns {front, mask} for a frame title: "Love" gives the heart pair and "Frame" the
	 * rectangle pair. Any other title leaves both entries 0, and type must not be null because
	 * equals is called on it.
	 */
	public static int[] getFrameResources(String type) {
		int[] res = new int[2];
		if (type.equals("Love")) {
			res[0] = R.drawable.photo_frame_heart_front;
			res[1] = R.drawable.photo_frame_heart_mask;
		} else if (type.equals("Frame")) {
			res[0] = R.drawable.photo_frame_rectangle_front;
			res[1] = R.drawable.photo_frame_rectangle_mask;
		}
		return res;
	}

	private Uri mPhotoUri;

	private int widgetId;

	private View.OnClickListener clickListener = new SaveRahmenClickListener(this);

	RahmenEntry rahmenData;

	// Draws the image into dstRect, cuts the mask's shape out of it (DST_OUT) and recycles the source image.
	static Bitmap getMaskedBitmap(Bitmap imageBitmap, Bitmap maskBitmap, Rect dstRect) {
		// When either bitmap is null or the mask is already recycled, the image comes back
		// unchanged and is not recycled.
		if (imageBitmap == null || maskBitmap == null
				|| maskBitmap.isRecycled()) {
			return imageBitmap;
		}

		int width = imageBitmap.getWidth();
		int height = imageBitmap.getHeight();

		Bitmap mutableBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);

		Canvas mCanvas = new Canvas(mutableBitmap);
		Paint mPaint = new Paint();

		int maskWidth = maskBitmap.getWidth();
		int maskHeight = maskBitmap.getHeight();
		// The whole source is scaled into dstRect, while the mask below is stretched over the full
		// output size, so the two line up only when dstRect covers the whole bitmap.
		mCanvas.drawBitmap(imageBitmap, new Rect(0, 0, width, height),
				dstRect, mPaint);

		Rect maskRect = new Rect(0, 0, maskWidth, maskHeight);
		mutableBitmap.setHasAlpha(true);

		// DST_OUT keeps the drawn image only where the mask is transparent; opaque mask pixels
		// erase it, leaving transparent pixels there.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		mCanvas.drawBitmap(maskBitmap, maskRect, new Rect(0, 0, width, height),
				mPaint);
		// After this call the caller's image bitmap is unusable, so callers must work only with
		// the returned bitmap.
		if (!imageBitmap.isRecycled()) {
			imageBitmap.recycle();
		}
		return mutableBitmap;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.rahmen_crop_photo);
		mPhotoUri = getIntent().getData();
		// A missing extra gives id 0.
		widgetId = getIntent().getIntExtra(
				RahmenWidgetExtras.EXTRA_WIDGET_ID, 0);
		store = new RahmenPrefs(this);
		rahmenData = store.loadEntry(widgetId);
		// Returning right after finish keeps the rest of onCreate from running with a null entry.
		if (rahmenData == null) {
			finish();
			return;
		}

		int[] res = getFrameResources(rahmenData.getTitle());
		frameImageRes = res[0];
		maskImageRes = res[1];
		previewPanel = (MySurfaceView) findViewById(R.id.rahmen_panel);
		((ImageView) findViewById(R.id.rahmen)).setImageResource(frameImageRes);
		((Button) findViewById(R.id.action)).setOnClickListener(clickListener);
		((Button) findViewById(R.id.cancel)).setOnClickListener(clickListener);
		previewPanel.resetMinScale();
		previewPanel.loadWallpaper(mPhotoUri);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each activity here reports onPause and onResume to the tracker in matching pairs.
		AnalyticsTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
	}




}
