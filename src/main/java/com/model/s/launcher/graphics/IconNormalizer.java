package com.model.s.launcher.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.model.s.launcher.icon.AdaptiveIconShape;
import com.model.s.launcher.setting.data.SettingData;

/**
 * Measures icon bitmaps so they can be drawn at one visual size: where an icon's drawn (not
 * transparent) part lies. Bitmaps larger than the normaliser's maximum size are measured scaled
 * down to it.
 */
public class IconNormalizer {

    /** Pixels more transparent than this count as not drawn. */
    private static final int MIN_VISIBLE_ALPHA = 40;

    private static IconNormalizer sInstance;

    private final int mMaxSize;

    private IconNormalizer(Context context) {
        // Twice the icon size, so full resolution icons are measured closely.
        mMaxSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) * 2;
    }

    public static synchronized IconNormalizer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconNormalizer(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /** The largest size (px) a bitmap is measured at. */
    public int getmMaxSize() {
        return mMaxSize;
    }

    /**
     * Whether icons are normalised to an icon shape: the settings name one (SettingData.getIconShape
     * is not NONE).
     */
    public boolean isScaleEnable() {
        AdaptiveIconShape shape = SettingData.getIconShape();
        return shape != null && shape != AdaptiveIconShape.sNone;
    }

    /**
     * The smallest rectangle holding every drawn pixel of the bitmap, at index 0, in the
     * coordinates the bitmap is measured in (its own, or scaled down to the maximum size); the
     * whole measured area when nothing is drawn.
     */
    public Rect[] getMinBound(Bitmap bitmap) {
        Bitmap measured = bitmap;
        if (bitmap.getWidth() > mMaxSize || bitmap.getHeight() > mMaxSize) {
            float scale = Math.min((float) mMaxSize / bitmap.getWidth(), (float) mMaxSize / bitmap.getHeight());
            measured = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int width = measured.getWidth();
        int height = measured.getHeight();
        int[] row = new int[width];
        int left = width;
        int right = -1;
        int top = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            measured.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (Color.alpha(row[x]) > MIN_VISIBLE_ALPHA) {
                    if (top == -1) {
                        top = y;
                    }
                    bottom = y;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        if (measured != bitmap) {
            measured.recycle();
        }
        if (top == -1) {
            return new Rect[]{new Rect(0, 0, width, height)};
        }
        return new Rect[]{new Rect(left, top, right + 1, bottom + 1)};
    }
}
