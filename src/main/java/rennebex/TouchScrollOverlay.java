package rennebex;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.welrovan.screencapture.R;

/**
 * Full overlay window whose first touch event asks the callback to remove the capture windows.
 */
public final class TouchScrollOverlay implements FloatingWindow {

	private Context context;

	private WindowManager windowManager;

	private LayoutParams layoutParams;

	private View view;

	private boolean hidden = true; // The layout is created in the hidden state
									// so it needs to be manually shown

	ScreenshotControl callback;

	public TouchScrollOverlay(Context context) {
		// Initial configuration
		this.context = context;
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// TYPE_PHONE cannot be used for overlays from API 26 on, so the type depends on the SDK
		// level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		layoutParams.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_TOUCHABLE is left out so touches reach this window and the TouchOverlayListener
		// can fire. Width and height keep their LayoutParams defaults.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR;

		// Inflate the layout from xml
		view = LayoutInflater.from(context).inflate(R.layout.captureLayout,
				null);
		view.setOnTouchListener(new TouchOverlayListener(this));
	}

	@Override
	public void hide() {
		// hidden is set after this, so a repeated hide() leaves the detached view alone.
		if (!hidden) {
			windowManager.removeView(view);
			hidden = true;
		}
	}

	@Override
	public void setCallback(ScreenshotControl callback) {
		this.callback = callback;
	}

	@Override
	public void remove() {
		// Throws if the view is not attached, since no state is checked first.
		windowManager.removeView(view);
		hidden = true;
	}

	@Override
	public void show() {
		// addView rejects a view that already has a parent, so any existing attachment is removed
		// first.
		if (view.getParent() != null) {
			windowManager.removeView(view);
		}
		windowManager.addView(view, layoutParams);
		hidden = false;
	}

}
