/*
 * Paints a rounded or square backdrop for launcher panels: a slice of the wallpaper bitmap from
 * BlurWallpaperProvider, positioned by the host's screen position and wallpaper offset, then a
 * color tint. When the wallpaper is live, missing, replaced by a color setting, or blur is off for
 * this widget type, it paints only a tinted overlay. Blur preferences and dark mode come from the
 * launcher's SharedPreferences, and provider callbacks redraw on wallpaper or offset changes. A
 * RenderScript blur of a separate view is cached in downsampled bitmaps and rebuilt only when
 * positions or the wallpaper change. Hosts must call register and unregister to attach to and
 * detach from the provider.
 */
package com.model.s.launcher.blur;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;

public class BlurDrawable extends Drawable
        implements SharedPreferences.OnSharedPreferenceChangeListener, BlurWallpaperProvider.Listener {
    public static final String TAG = "com.model.s.launcher.blur.BlurDrawable";
    /**
     * Tint painted last. Its color and transfer mode depend on widget type and dark mode, are set
     * in the constructor, and are reset when "dark_mode" changes.
     */
    public final Paint mColorPaint;
    /**
     * Shape area for all fills. draw resets it to the bounds size unless rectValid is true and it
     * is non-empty.
     */
    public final RectF mRect;

    /**
     * SRC_IN keeps the wallpaper only where backgroundPaint has already painted the shape, which
     * clips it to the rounded corners.
     */
    private final Paint mPaint;
    private final Paint mBlurPaint;
    private final Paint transparencyPaint;
    private final Paint backgroundPaint;
    private final Paint overlayPaint;
    private final BlurWallpaperProvider mBlurWallpaperProvider;
    /**
     * Set to false in the constructor, so draw falls back to the placeholder only when the
     * provider's wallpaper is null.
     */
    private final boolean placeholderFallback;

    private float mCircleRadius;
    /**
     * Range 0–255. getAlpha returns it, and it affects drawing only after setOpacity has enabled
     * transparency.
     */
    private int mOpacity;
    /**
     * Copied once from the provider. View sizes are divided by it for the blur bitmaps, and the
     * result is scaled back up by it when drawn.
     */
    private int mDownsampleFactor;

    private float mOffset;
    /**
     * Host view's screen position. The wallpaper is drawn at the negated position, so the visible
     * slice lines up with what lies behind the view.
     */
    private float positionX, positionY;

    /* Variables for caching the blurred bitmap */
    private RenderScript mRenderScript;
    private ScriptIntrinsicBlur mBlurScript;
    private Allocation mBlurInput;
    private Allocation mBlurOutput;
    /**
     * Set when the position moves away from mBlurredX/mBlurredY or the wallpaper changes, and
     * cleared in draw once the blur has been redone.
     */
    private boolean mBlurInvalid;
    private boolean mDownsampleFactorChanged;
    private int mBlurredViewWidth;
    private int mBlurredViewHeight;
    private float mBlurredX;
    private float mBlurredY;
    /**
     * Downsampled source and result share one size and are reallocated together in prepare.
     */
    private Bitmap mBitmapToBlur;
    private Bitmap mBlurredBitmap;
    private Canvas mBlurringCanvas;
    private View mBlurredView;
    private boolean mUseTransparency;
    private boolean mTransparencyEnabled;
    private boolean fullyOpaque;
    public int whiteColor = 0x5AFFFFFF;
    /**
     * Offscreen target sized by setBounds. When a blurred view exists, draw composes into it
     * through boundsCanvas and copies it to the real canvas in one step.
     */
    private Bitmap boundsBitmap;
    private int blackColor = 0xAA000000;
    private Canvas boundsCanvas;

    private boolean darkMode;
    public DarkModeListener darkModeListener;
    private SharedPreferences sharedPreferences;
    /**
     * These defaults stay in force when the context is not a Launcher, because the preferences are
     * then never read.
     */
    private boolean blurDock = false, blurWidget = true, blurSearch = false, blurFolder = false;
    /**
     * Preference keys read per case: 1 is dock, 2 folder, 3 widget and 4 search.
     */
    private int blurWidgetType;

    public BlurDrawable(BlurWallpaperProvider provider, float circleRadius, int widgetType) {
        mColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRect = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mBlurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        transparencyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fullyOpaque = true;
        mOpacity = 255;

        boundsCanvas = new Canvas();

        mBlurWallpaperProvider = provider;
        blurWidgetType = widgetType;

        // Separate from darkMode, which comes from the "dark_mode" preference. Types 3 and 4, the
        // non-Launcher case and the tint mode follow this setting instead.
        boolean darkModeEnabled = SettingData.getNightModeEnable(mBlurWallpaperProvider.context);
        // Only a Launcher context gets preferences and a change listener. Otherwise
        // sharedPreferences stays null, so getPrefBoolean is never reached.
        if (mBlurWallpaperProvider.context instanceof Launcher) {
            sharedPreferences = ((Launcher) mBlurWallpaperProvider.context).getSharedPrefs();
            darkMode = sharedPreferences.getBoolean("dark_mode", false);
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);

            switch (widgetType) {
                case 1:
                    if (Utilities.IS_IOS_LAUNCHER) {
                        int bg = SettingData.getDockBgColor((Launcher) mBlurWallpaperProvider.context);
                        // Adding 0x67000000 touches only the alpha byte. For example, 0x00336699
                        // becomes 0x67336699, and an existing alpha is summed with it modulo 256
                        // through int overflow.
                        if (bg == Color.BLACK) bg = 0x77000000;
                        else bg += 0x67000000;
                        mColorPaint.setColor(bg);
                    } else
                        mColorPaint.setColor(darkMode ? blackColor : 0x40FFFFFF);
                    blurDock = getPrefBoolean("preference_blur_dock", true);
                    break;
                case 2:
                    mColorPaint.setColor(darkMode ? blackColor : 0x63B3B3B3);
                    blurFolder = getPrefBoolean("preference_blur_folder", false);
                    break;
                case 3:
                    mColorPaint.setColor(darkModeEnabled ? blackColor : 0x50FFFFFF);
                    blurWidget = getPrefBoolean("preference_blur_widget", true);
                    break;
                case 4:
                    mColorPaint.setColor(mBlurWallpaperProvider.isLiveWallpaper() ?
                            darkModeEnabled ? blackColor : 0x0DFFFFFF : darkModeEnabled ? 0xBB222222 : 0xBBDDDDDD);
                    blurSearch = getPrefBoolean("preference_blur_search", true);
                    break;
            }
        } else {
            mColorPaint.setColor(darkModeEnabled ? blackColor : 0x50FFFFFF);
        }

        mCircleRadius = circleRadius;
        placeholderFallback = false;

        // DARKEN and SCREEN blend the tint with what is already painted, rather than simply
        // covering it.
        mColorPaint.setXfermode(new PorterDuffXfermode(darkModeEnabled ? PorterDuff.Mode.DARKEN : PorterDuff.Mode.SCREEN));

        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mBlurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        mDownsampleFactor = mBlurWallpaperProvider.mDownsampleFactor;

        // The blur script exists only on JB MR1 and later, and every later use of mBlurScript
        // checks the same flag.
        mRenderScript = RenderScript.create(mBlurWallpaperProvider.context);
        if (Utilities.ATLEAST_JB_MR1) {
            mBlurScript = ScriptIntrinsicBlur.create(mRenderScript, Element.U8_4(mRenderScript));
            mBlurScript.setRadius(mBlurWallpaperProvider.mBlurRadius);
        }
    }

    /**
     * Requires sharedPreferences to be non-null, which holds only for a Launcher context.
     */
    private boolean getPrefBoolean(String key, boolean def) {
        return sharedPreferences.getBoolean(key, def);
    }

    private void invalidateBlur() {
        // The flag is recomputed from the position alone. Moving to (10,0) after a blur at (0,0)
        // marks it stale, and returning to (0,0) clears it.
        mBlurInvalid = (positionX != mBlurredX) || (positionY != mBlurredY);
    }

    /**
     * Returns whether the cached blur can be drawn. Buffers are rebuilt only when the blur is
     * stale and the canvas is missing, the factor changed or the view size changed. A failed
     * allocation returns false.
     */
    private boolean prepare() {
        if (mBlurredView == null)
            return false;

        if (!mBlurInvalid) {
            return true;
        }

        int width = mBlurredView.getWidth();
        int height = mBlurredView.getHeight();

        if (mBlurringCanvas == null || mDownsampleFactorChanged || mBlurredViewWidth != width || mBlurredViewHeight != height) {
            mDownsampleFactorChanged = false;

            mBlurredViewWidth = width;
            mBlurredViewHeight = height;

            int scaledWidth = width / mDownsampleFactor;
            int scaledHeight = height / mDownsampleFactor;

            // This rounds up to the next multiple of 4 above the value. For example, width 1080
            // with factor 8 gives 135, then 132 + 4 = 136, and an exact 100 becomes 104.
            scaledWidth = scaledWidth - scaledWidth % 4 + 4;
            scaledHeight = scaledHeight - scaledHeight % 4 + 4;

            // Bitmaps are reused when the rounded size is unchanged. The canvas and allocations
            // below are still recreated.
            if (mBlurredBitmap == null || mBlurredBitmap.getWidth() != scaledWidth || mBlurredBitmap.getHeight() != scaledHeight) {
                mBitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

                if (mBitmapToBlur == null) {
                    return false;
                }

                mBlurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (mBlurredBitmap == null) {
                    return false;
                }
            }

            try {
                mBlurringCanvas = new Canvas(mBitmapToBlur);
                // Scaling lets the view draw at full size while landing in the smaller bitmap.
                mBlurringCanvas.scale(1f / mDownsampleFactor, 1f / mDownsampleFactor);

                mBlurInput = Allocation.createFromBitmap(mRenderScript, mBitmapToBlur, Allocation.MipmapControl.MIPMAP_NONE,
                        Allocation.USAGE_SCRIPT);
                // The output allocation takes the input's type, so copyTo can write straight back
                // into a bitmap of the same size.
                mBlurOutput = Allocation.createTyped(mRenderScript, mBlurInput.getType());

            } catch (Exception e) {
                return false;
            }
        }

        return true;
    }

    /**
     * register and unregister must be paired with the host's attach and detach so that provider
     * callbacks stop.
     */
    public final void register() {
        mBlurWallpaperProvider.addListener(this);
    }

    /**
     * Only the first call switches the paints to transparency modes. Later calls just store the
     * alpha.
     */
    public final void setOpacity(int alpha) {
        if (!mTransparencyEnabled) {
            mTransparencyEnabled = true;
            mColorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mBlurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        mOpacity = alpha;
    }

    public final void unregister() {
        mBlurWallpaperProvider.removeListener(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // With placeholderFallback false, this uses the wallpaper whenever it exists and the
        // placeholder otherwise.
        Bitmap wallpaper = mBlurWallpaperProvider.wallpaper;

        if (wallpaper != null && (!mUseTransparency || !placeholderFallback))
            wallpaper = mBlurWallpaperProvider.wallpaper;
        else
            wallpaper = mBlurWallpaperProvider.placeholder;

        // Plain tinted overlay when blurring is unavailable or disabled for this widget type
        if (mBlurWallpaperProvider.isLiveWallpaper() ||
                wallpaper == null || SettingData.getDesktopKKColorWallpaper(mBlurWallpaperProvider.context) != 0x00FFFFFF ||
                !(blurWidgetType == 1 && blurDock || (blurWidgetType == 2 && blurFolder) ||
                        (blurWidgetType == 3 && blurWidget) || (blurWidgetType == 4 && blurSearch))) {
            // Any setAlpha value other than 255 makes draw paint nothing.
            if (!fullyOpaque)
                return;

            if (mRect.isEmpty() || !rectValid) {
                mRect.set(0, 0, getBounds().width(), getBounds().height());
            }

            int color;
            if (blurWidgetType == 2) {
                color = darkMode ? blackColor : 0x63B3B3B3;
            } else {
                color = darkMode ? blackColor : whiteColor;
            }

            overlayPaint.setColor(color);

            if (mTransparencyEnabled) {
                // Scales the opacity into the overlay alpha. For example, 255 × 0.14902 gives 38.
                int a = (int) (mOpacity * 0.14902f);
                overlayPaint.setAlpha(a);
            }

            if (mCircleRadius > 0)
                canvas.drawRoundRect(mRect, mCircleRadius, mCircleRadius, overlayPaint);
            else
                canvas.drawRect(mRect, overlayPaint);
            return;
        }

        if (!fullyOpaque)
            return;

        // The horizontal wallpaper offset shifts only the wallpaper. The blur uses the position
        // alone.
        float x = -mOffset - positionX;
        float y = -positionY;
        float blurX = -positionX;

        Canvas c;
        // With a blurred view, drawing goes into boundsBitmap so the SRC_IN and SRC_ATOP modes act
        // on this drawable's pixels only.
        if (mBlurredView != null)
            c = boundsCanvas;
        else
            c = canvas;

        if (mRect.isEmpty() || !rectValid) {
            mRect.set(0, 0, getBounds().width(), getBounds().height());
        }

        // The shape fill gives the SRC_IN wallpaper pass something to keep. The search type skips
        // it and composes onto whatever the target already holds.
        if (blurWidgetType != 4) {
            if (mCircleRadius > 0)
                c.drawRoundRect(mRect, mCircleRadius, mCircleRadius, backgroundPaint);
            else
                c.drawRect(mRect, backgroundPaint);
        }

        if (mTransparencyEnabled) {
            // For example, opacity 128 gives 0x80000000.
            transparencyPaint.setColor(mOpacity << 24);
            mPaint.setAlpha(mOpacity);
        }
        c.drawBitmap(wallpaper, x, y, mPaint);

        if (prepare()) {
            if (mBlurInvalid) {
                mBlurInvalid = false;
                mBlurredX = positionX;
                mBlurredY = positionY;

                long start = System.currentTimeMillis();

                // The bitmap is cleared to the view's solid background color if it has one, and to
                // transparent otherwise.
                if (mBlurredView.getBackground() == null || !(mBlurredView.getBackground() instanceof ColorDrawable))
                    mBitmapToBlur.eraseColor(Color.TRANSPARENT);
                else
                    mBitmapToBlur.eraseColor(((ColorDrawable) mBlurredView.getBackground()).getColor());

                mBlurredView.draw(mBlurringCanvas);

                // Pipeline order: the view is rendered into mBitmapToBlur, copied to the input
                // allocation, blurred into the output allocation (on JB MR1 and later), then
                // copied into mBlurredBitmap.
                mBlurInput.copyFrom(mBitmapToBlur);

                if (Utilities.ATLEAST_JB_MR1) {
                    mBlurScript.setInput(mBlurInput);
                    mBlurScript.forEach(mBlurOutput);
                }

                mBlurOutput.copyTo(mBlurredBitmap);

                // This runs after the copy, so it does not tint the current blur. The source is
                // erased again before the next pass.
                mBlurringCanvas.drawColor(0x45FFFFFF);
                long finish = System.currentTimeMillis();
                long timeElapsed = finish - start;
            }

            boundsCanvas.save();
            // Places the blur at the view's position relative to this drawable. The scale undoes
            // the downsampling.
            boundsCanvas.translate(mBlurredView.getX() + blurX, mBlurredView.getY() + y);
            boundsCanvas.scale(mDownsampleFactor, mDownsampleFactor);


            if (mBlurredBitmap != null) {
                boundsCanvas.drawBitmap(mBlurredBitmap, 0, 0, mBlurPaint);
            }
            boundsCanvas.restore();
        }

        if (mBlurredView != null) {
            // This copies the composed offscreen result to the real canvas.
            canvas.drawBitmap(boundsBitmap, 0, 0, null);
        }

        // A fully transparent tint color (0) skips the final pass.
        if (mColorPaint.getColor() != Color.TRANSPARENT) {
            if (mCircleRadius > 0)
                c.drawRoundRect(mRect, mCircleRadius, mCircleRadius, mColorPaint);
            else
                canvas.drawRect(mRect, mColorPaint);
        }

    }

    @Override
    public final int getAlpha() {
        return mOpacity;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only sets the visibility flag. mOpacity and getAlpha are unaffected.
        fullyOpaque = alpha == 255;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // Always translucent, because the tints and rounded corners leave partly transparent
        // pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void onOffsetChanged(float x) {
        mOffset = x;
        if (!mUseTransparency) {
            invalidateSelf();
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        // Keys other than the ones listed here still fall through to a redraw.
        switch (key) {
            case "preference_blur_dock":
                blurDock = getPrefBoolean(key, true);
                break;
            case "preference_blur_folder":
                blurFolder = getPrefBoolean(key, false);
                break;
            case "preference_blur_widget":
                blurWidget = getPrefBoolean(key, true);
                break;
            case "preference_blur_search":
                blurSearch = getPrefBoolean(key, true);
                break;
            case "dark_mode":
                darkMode = getPrefBoolean(key, false);
                if (darkModeListener != null)
                    darkModeListener.onDarkModeChanged(darkMode);
                // The search type gets an almost clear tint, and other types get the dark or white
                // color.
                int color = blurWidgetType == 4 ? darkMode ? 0x0D000000 : 0x0DFFFFFF : darkMode ? blackColor : whiteColor;
                mColorPaint.setXfermode(new PorterDuffXfermode((darkMode ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.SCREEN)));
                mColorPaint.setColor(color);
                invalidateSelf();
                // Returns early because this path has already redrawn.
                return;
        }
        invalidateSelf();
    }

    public final void setCircleRadius(int radius) {
        mCircleRadius = radius;
    }

    @Override
    public final void onWallpaperChanged() {
        if (Utilities.ATLEAST_JB_MR1)
            mBlurScript.setRadius(mBlurWallpaperProvider.mBlurRadius);
        mBlurInvalid = true;

        if (!mUseTransparency) {
            invalidateSelf();
        }
    }

    /**
     * When true and mRect is non-empty, draw keeps a caller-set mRect instead of resetting it to
     * the bounds.
     */
    public boolean rectValid = false;

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        try {
            super.setBounds(left, top, right, bottom);
            // A new bitmap is allocated on every call. If this throws, for example for zero or
            // negative size, the bounds still change but the previous bitmap stays on
            // boundsCanvas.
            boundsBitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
            boundsCanvas.setBitmap(boundsBitmap);
        } catch (Throwable e) {
        }

    }

    /**
     * Notified from onSharedPreferenceChanged when "dark_mode" changes, with its new value.
     */
    public interface DarkModeListener {
        void onDarkModeChanged(boolean dc);
    }

    public final void setPositionX(float x) {
        // Takes the host's screen x, which draw negates to line up the wallpaper slice.
        positionX = x;
        invalidateBlur();
        if (!mUseTransparency) {
            invalidateSelf();
        }
    }

    public final void setPositionY(float y) {
        // Takes the host's screen y, which draw negates to line up the wallpaper slice.
        positionY = y;
        invalidateBlur();
        if (!mUseTransparency) {
            invalidateSelf();
        }
    }
}
