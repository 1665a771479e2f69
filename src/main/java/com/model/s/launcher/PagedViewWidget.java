// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class PagedViewWidget extends LinearLayout {
    public ShortPressListener mShortPressListener;

    public PagedViewWidget(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public PagedViewWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new UnsupportedOperationException("scaffold");
    }

    public interface ShortPressListener {
        void onShortPress(View v);

        void cleanUpShortPress();
    }

    public static void resetShortPressTarget() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int[] cellSpan, WidgetPreviewLoader loader) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void applyFromLauncherAppWidgetInfo(LauncherAppWidgetInfo info, WidgetPreviewLoader loader) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void applyFromResolveInfo(PackageManager pm, ResolveInfo info, WidgetPreviewLoader loader) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void applyPreview(FastBitmapDrawable preview) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setWidgetNameColor(int color) {
        throw new UnsupportedOperationException("scaffold");
    }
}
