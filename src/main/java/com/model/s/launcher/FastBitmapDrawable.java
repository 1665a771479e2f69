package com.model.s.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.model.s.launcher.graphics.IconPalette;

/**
 * An icon bitmap drawn straight into its bounds, which can be brightened: a white veil of the
 * given strength (0 to 255) lies over it, and a pressed icon gets one.
 */
public class FastBitmapDrawable extends Drawable {

    /** How much a pressed icon is brightened. */
    static final int PRESSED_BRIGHTNESS = 100;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Bitmap mBitmap;
    private final int mWidth;
    private final int mHeight;
    private int mAlpha = 255;
    private int mBrightness = 0;
    private IconPalette mIconPalette;

    public FastBitmapDrawable(Bitmap b) {
        mBitmap = b;
        mWidth = b != null ? b.getWidth() : 0;
        mHeight = b != null ? b.getHeight() : 0;
        setBounds(0, 0, mWidth, mHeight);
    }

    /** An empty drawable of the given size, which draws nothing but lays out like an icon. */
    public FastBitmapDrawable(int width, int height) {
        mBitmap = null;
        mWidth = width;
        mHeight = height;
        setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        final Rect r = getBounds();
        canvas.drawBitmap(mBitmap, null, r, mPaint);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        mPaint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public int getMinimumWidth() {
        return mWidth;
    }

    @Override
    public int getMinimumHeight() {
        return mHeight;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** The palette of the icon's dominant colour, worked out on first use. */
    public IconPalette getIconPalette() {
        if (mIconPalette == null) {
            mIconPalette = IconPalette.fromDominantColor(
                    mBitmap == null ? 0 : ColorExtractor.findDominantColorByHue(mBitmap, 20));
        }
        return mIconPalette;
    }

    /** Brightens a pressed icon; a released one is drawn as it is. */
    public void setPressed(boolean pressed) {
        setBrightness(pressed ? PRESSED_BRIGHTNESS : 0);
    }

    public void setBrightness(int brightness) {
        brightness = Math.max(0, Math.min(255, brightness));
        if (mBrightness != brightness) {
            mBrightness = brightness;
            mPaint.setColorFilter(brightness > 0
                    ? new PorterDuffColorFilter(Color.argb(brightness, 255, 255, 255), PorterDuff.Mode.SRC_ATOP)
                    : null);
            invalidateSelf();
        }
    }

    public int getBrightness() {
        return mBrightness;
    }
}
