// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class WidgetPreviewLoader {
    public WidgetPreviewLoader(Launcher launcher, IconCache iconCache) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static Bitmap generateWidgetPreview(PackageManager packageManager, String packageName, int previewImage, int maxPreviewWidth, Bitmap preview, int[] preScaledWidthOut) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static void renderDrawableToBitmap(Drawable d, Bitmap bitmap, int x, int y, int w, int h) {
        throw new UnsupportedOperationException("scaffold");
    }

    public Bitmap generateWidgetPreview(AppWidgetProviderInfo info, int maxPreviewWidth, Bitmap preview, int[] preScaledWidthOut) {
        throw new UnsupportedOperationException("scaffold");
    }

    public int maxHeightForWidgetPreview() {
        throw new UnsupportedOperationException("scaffold");
    }

    public int maxWidthForWidgetPreview(int spanX) {
        throw new UnsupportedOperationException("scaffold");
    }
}
