/*
 * Manages one floating overlay window, inflated from a layout and anchored to the bottom-right
 * corner, whose image button hands clicks to RightButtonClickListener. The constructor only
 * prepares the window parameters and view; nothing is visible until show() adds the view through
 * the WindowManager. hide() removes it only when the hidden flag says it is attached, while
 * remove() removes it unconditionally. A ScreenshotControl must be given through setCallback
 * before the first click, since the listener calls it directly.
 */
package rennebex;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;

import com.welrovan.screencapture.R;

public final class RightScrollButton implements FloatingWindow {

	private Context context;

	private WindowManager windowManager;

	private LayoutParams layoutParams;

	private View view;

	ImageButton button;

	private boolean hidden = true; // The layout is created in the hidden state
									// so it needs to be manually shown

	ScreenshotControl callback;

	boolean highlighted = false;

	public RightScrollButton(Context context) {
		// Initial configuration
		this.context = context;
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// TYPE_APPLICATION_OVERLAY is required for overlays on Android O and later, so TYPE_PHONE
		// is used only on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Inflate the layout from xml
		view = LayoutInflater.from(context).inflate(R.layout.sidebarLayout,
				null);

		button = (ImageButton) view.findViewById(R.id.menuItem);

		button.setOnClickListener(new RightButtonClickListener(this));
	}

	@Override
	public void hide() {
		// hidden is reset here, as in remove().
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
		windowManager.removeView(view);
		hidden = true;
	}

	@Override
	public void show() {
		// If the view is still attached, it is removed first so addView never receives a view that
		// already has a parent.
		if (view.getParent() != null) {
			windowManager.removeView(view);
		}
		windowManager.addView(view, layoutParams);
		hidden = false;
	}

}
