package rennebex;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.screencapture.R;

/**
 * A full-screen overlay that shows the last captured bitmap.
 */
public final class PreviewFloatingWindow implements FloatingWindow {
    private Context context;
    private WindowManager.LayoutParams layoutParams;
    private boolean pinned = false;
    private WindowManager windowManager;
    private View view;
    public boolean hidden = true;
    private ScreenshotControl callback;

    public ImageView imageView;
    public LinearLayout container;

    public PreviewFloatingWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService("window");
        layoutParams = new WindowManager.LayoutParams();
        // Overlays use TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before it.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and focus stay with the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        layoutParams.gravity = 83;
        // -1 is MATCH_PARENT for both dimensions.
        layoutParams.width = -1;
        layoutParams.height = -1;
        view = LayoutInflater.from(this.context).inflate(R.layout.a, null);
        this.imageView = (ImageView) view.findViewById(R.id.c);
        this.container = (LinearLayout) view.findViewById(R.id.d);
    }

    @Override
    public final void hide() {
        // The hidden flag is reset here, as in remove().
        if (!hidden) {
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
        // WindowManager throws if the view is not attached, so callers must know it is showing.
        windowManager.removeView(view);
        hidden = true;
    }

    @Override
    public final void show() {
        // Detaching first lets show() be called repeatedly without adding the view twice.
        if (view.getParent() != null) {
            windowManager.removeView(view);
        }
        windowManager.addView(view, layoutParams);
        hidden = false;
    }
}
