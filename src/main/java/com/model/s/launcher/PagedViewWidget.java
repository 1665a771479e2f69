package com.model.s.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

/**
 * A widget's preview and name on a page of the edit panel. Holding a finger on it for a moment (a
 * short press, before any long press) tells its {@link ShortPressListener}, which can prepare the
 * widget ahead of a drag; lifting or cancelling the touch tells it to clean up. Only one widget at a
 * time is the short-press target.
 */
public class PagedViewWidget extends LinearLayout {
    /** How long (ms) a finger must rest on the widget for a short press. */
    private static final int SHORT_PRESS_TIMEOUT = 120;
    private static final int PREVIEW_FADE_DURATION = 80;

    /** The widget whose short press is in effect, if any. */
    private static PagedViewWidget sShortPressTarget;

    /** Told about short presses on this widget. */
    public interface ShortPressListener {
        void onShortPress(View v);

        void cleanUpShortPress();
    }

    public ShortPressListener mShortPressListener;

    private Runnable mPendingCheckForShortPress;
    private boolean mShortPressTriggered;

    public PagedViewWidget(Context context) {
        this(context, null);
    }

    public PagedViewWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Lets another widget become the short-press target. */
    public static void resetShortPressTarget() {
        sShortPressTarget = null;
    }

    /** Shows the preview image, fading it in. */
    public void applyPreview(FastBitmapDrawable preview) {
        ImageView image = (ImageView) findViewById(R.id.widget_preview);
        if (image != null && preview != null) {
            image.setImageDrawable(preview);
            image.setAlpha(0.0f);
            image.animate().alpha(1.0f).setDuration(PREVIEW_FADE_DURATION).start();
        }
    }

    /** Names another app's widget and shows the cells it takes (spans[0] x spans[1]). */
    public void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int[] spans, WidgetPreviewLoader loader) {
        setName(info.label, spans[0], spans[1]);
        setContentDescription(info.label);
    }

    /** Names an app's shortcut activity; a shortcut takes one cell. */
    public void applyFromResolveInfo(PackageManager pm, ResolveInfo info, WidgetPreviewLoader loader) {
        CharSequence label = info.loadLabel(pm);
        setName(label, 1, 1);
        setContentDescription(label);
    }

    /** Names one of the launcher's own widgets by its id. */
    public void applyFromLauncherAppWidgetInfo(LauncherAppWidgetInfo info, WidgetPreviewLoader loader) {
        int title = LauncherKKWidgetHost.getWidgetTitle(info);
        CharSequence label = title != 0 ? getResources().getText(title) : null;
        setName(label, info.spanX, info.spanY);
        setContentDescription(label);
    }

    private void setName(CharSequence label, int spanX, int spanY) {
        TextView name = (TextView) findViewById(R.id.widget_name);
        if (name != null) {
            name.setText(label);
        }
        TextView dims = (TextView) findViewById(R.id.widget_dims);
        if (dims != null && spanX > 0 && spanY > 0) {
            dims.setText(getResources().getString(R.string.widget_dims_format, spanX, spanY));
        }
    }

    public void setWidgetNameColor(int color) {
        TextView name = (TextView) findViewById(R.id.widget_name);
        if (name != null) {
            name.setTextColor(color);
        }
    }

    private void checkForShortPress() {
        if (sShortPressTarget != null) {
            return;
        }
        if (mPendingCheckForShortPress == null) {
            mPendingCheckForShortPress = new Runnable() {
                @Override
                public void run() {
                    if (sShortPressTarget != null) {
                        return;
                    }
                    if (mShortPressListener != null) {
                        mShortPressListener.onShortPress(PagedViewWidget.this);
                        sShortPressTarget = PagedViewWidget.this;
                    }
                    mShortPressTriggered = true;
                }
            };
        }
        postDelayed(mPendingCheckForShortPress, SHORT_PRESS_TIMEOUT);
    }

    private void cleanUpShortPress() {
        if (mPendingCheckForShortPress != null) {
            removeCallbacks(mPendingCheckForShortPress);
        }
        if (mShortPressTriggered) {
            if (mShortPressListener != null) {
                mShortPressListener.cleanUpShortPress();
            }
            mShortPressTriggered = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                checkForShortPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cleanUpShortPress();
                break;
            default:
                break;
        }
        // Taken so that the move, up and cancel that end the short press come here.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cleanUpShortPress();
    }
}
