/*
 * Manages one floating overlay window, inflated from a layout and pinned to the bottom-left corner
 * of the screen, whose image button passes clicks to LeftButtonClickListener. The constructor
 * builds the window parameters and the view but does not attach them. show() adds the view through
 * the WindowManager, and hide() or remove() take it off again, with the hidden flag recording
 * whether it is attached. setCallback must be called before the button is first clicked, because
 * the listener uses the stored ScreenshotControl directly.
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

public final class LeftScrollButton implements FloatingWindow {

	private Context context;

	private WindowManager windowManager;

	private LayoutParams layoutParams;

	private View view;

	ImageButton button;

	private boolean hidden = true; // The layout is created in the hidden state
									// so it needs to be manually shown

	ScreenshotControl callback;

	boolean highlighted = false;

	public LeftScrollButton(Context context) {
		// Initial configuration
		this.context = context;
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// From Android O onward overlays must use TYPE_APPLICATION_OVERLAY; older versions fall
		// back to TYPE_PHONE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Inflate the layout from xml
		view = LayoutInflater.from(context).inflate(R.layout.settingsLayout,
				null);

		button = (ImageButton) view.findViewById(R.id.menuItem);

		button.setOnClickListener(new LeftButtonClickListener(this));
	}

	@Override
	public void hide() {
		// hide() sets hidden back to true, so a second hide() after show() does not call removeView
		// on a detached view.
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
		// Detaching first means repeated show() calls re-add the view instead of adding it twice.
		if (view.getParent() != null) {
			windowManager.removeView(view);
		}
		windowManager.addView(view, layoutParams);
		hidden = false;
	}
}
