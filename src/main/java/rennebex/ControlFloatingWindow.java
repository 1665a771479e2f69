package rennebex;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.welrovan.screencapture.R;

/**
 * A small focusable-free overlay holding the start button.
 */
public final class ControlFloatingWindow implements FloatingWindow {
    private Context context;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    ScreenshotControl callback;
    private boolean hidden = true;
    private View view;

    public ControlFloatingWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService("window");
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The button forwards clicks to the service through ControlClickListener.
        view = LayoutInflater.from(this.context).inflate(R.layout.b, null);
        view.findViewById(R.id.a).setOnClickListener(new ControlClickListener(this));
    }

    @Override
    public final void hide() {
        if (!hidden) {
            // The hidden flag is reset here, as in remove().
            windowManager.removeView(view);
            hidden = true;
        }
    }

    @Override
    public final void setCallback(ScreenshotControl screenshotcontrol) {
        this.callback = screenshotcontrol;
    }

    @Override
    public final void remove() {
        // Throws if the view is not attached.
        windowManager.removeView(view);
        hidden = true;
    }

    @Override
    public final void show() {
        // Detaching first makes repeated show() calls safe against a double add.
        if (view.getParent() != null) {
            windowManager.removeView(view);
        }
        windowManager.addView(view, layoutParams);
        hidden = false;
    }
}
