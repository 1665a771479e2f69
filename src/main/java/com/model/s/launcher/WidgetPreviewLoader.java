package com.model.s.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Makes the preview images of the widgets in the edit-mode panel: the widget's own preview image
 * scaled down to fit the width allowed, or, for a widget that has none, its icon on a card as large
 * as the cells the widget takes. The width a preview may take is that of its cells on the home
 * screen.
 */
public class WidgetPreviewLoader {
    private final Launcher mLauncher;
    private final IconCache mIconCache;
    private final int mCellWidth;
    private final int mCellHeight;
    private final int mIconSize;

    public WidgetPreviewLoader(Launcher launcher, IconCache iconCache) {
        mLauncher = launcher;
        mIconCache = iconCache;
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        mCellWidth = grid.cellWidthPx;
        mCellHeight = grid.cellHeightPx;
        mIconSize = grid.iconSizePx;
    }

    /** The widest a preview of a widget spanning spanX cells may be. */
    public int maxWidthForWidgetPreview(int spanX) {
        return spanX * mCellWidth;
    }

    /** The tallest a preview may be: two rows of cells. */
    public int maxHeightForWidgetPreview() {
        return 2 * mCellHeight;
    }

    /**
     * The preview image (a drawable of the package) scaled down to at most maxPreviewWidth wide,
     * drawn into preview when one is given; without an image, a plain card half as tall as wide.
     * preScaledWidthOut[0] gets the width before scaling: a 600 px wide image with a limit of 300
     * comes out 300 wide, with 600 in preScaledWidthOut[0].
     */
    public static Bitmap generateWidgetPreview(PackageManager packageManager, String packageName, int previewImage,
            int maxPreviewWidth, Bitmap preview, int[] preScaledWidthOut) {
        Drawable drawable = null;
        if (previewImage != 0) {
            drawable = packageManager.getDrawable(packageName, previewImage, null);
        }
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            return drawPreview(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    maxPreviewWidth, preview, preScaledWidthOut);
        }
        return drawPreview(null, maxPreviewWidth, Math.max(1, maxPreviewWidth / 2), maxPreviewWidth, preview,
                preScaledWidthOut);
    }

    private static Bitmap drawPreview(Drawable drawable, int width, int height, int maxPreviewWidth, Bitmap preview,
            int[] preScaledWidthOut) {
        if (preScaledWidthOut != null && preScaledWidthOut.length > 0) {
            preScaledWidthOut[0] = width;
        }
        float scale = width > maxPreviewWidth ? maxPreviewWidth / (float) width : 1f;
        int previewWidth = Math.max(1, (int) (width * scale));
        int previewHeight = Math.max(1, (int) (height * scale));
        if (preview == null) {
            preview = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
        }
        if (drawable != null) {
            renderDrawableToBitmap(drawable, preview, 0, 0, previewWidth, previewHeight);
        } else {
            drawCard(new Canvas(preview), previewWidth, previewHeight);
        }
        return preview;
    }

    /** A rounded, half-transparent white card. */
    private static void drawCard(Canvas canvas, int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x99FFFFFF);
        float radius = Math.min(width, height) / 10f;
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
    }

    /**
     * The preview of an app widget: its preview image, or its icon in the middle of a card as
     * large as its cells.
     */
    public Bitmap generateWidgetPreview(AppWidgetProviderInfo info, int maxPreviewWidth, Bitmap preview, int[] preScaledWidthOut) {
        String packageName = info.provider.getPackageName();
        PackageManager packageManager = mLauncher.getPackageManager();
        if (info.previewImage != 0) {
            Drawable drawable = packageManager.getDrawable(packageName, info.previewImage, null);
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                return drawPreview(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        maxPreviewWidth, preview, preScaledWidthOut);
            }
        }
        int[] spans = Launcher.getSpanForWidget(mLauncher, info);
        int width = Math.max(1, spans[0]) * mCellWidth;
        int height = Math.max(1, spans[1]) * mCellHeight;
        Bitmap card = drawPreview(null, width, height, maxPreviewWidth, preview, preScaledWidthOut);
        Drawable icon = info.icon != 0 ? mIconCache.getFullResIcon(packageName, info.icon)
                : mIconCache.getFullResDefaultActivityIcon();
        int iconSize = Math.min(mIconSize, Math.min(card.getWidth(), card.getHeight()));
        renderDrawableToBitmap(icon, card, (card.getWidth() - iconSize) / 2, (card.getHeight() - iconSize) / 2,
                iconSize, iconSize);
        return card;
    }

    /** Draws the drawable into the bitmap at (x, y), w by h pixels. */
    public static void renderDrawableToBitmap(Drawable d, Bitmap bitmap, int x, int y, int w, int h) {
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(x, y, x + w, y + h);
            d.draw(canvas);
            canvas.setBitmap(null);
        }
    }
}
