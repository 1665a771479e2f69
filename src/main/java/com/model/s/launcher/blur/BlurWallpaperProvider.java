package com.model.s.launcher.blur;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a blurred copy of the wallpaper for the panels that show it through (dock, folders,
 * widgets, search: the BlurDrawables it creates). The copy is as tall as the screen, in the
 * wallpaper's proportions, so a panel draws the part of it that lies behind it; updateAsync makes
 * it again off the main thread when the wallpaper changes, and the listeners redraw. The built-in
 * wallpaper, blurred the same way, stands in while the user's wallpaper can't be read (a live
 * wallpaper, or no storage permission).
 */
public class BlurWallpaperProvider {
    public final Context context;
    /** The blurred wallpaper, or null until it is made (or when it can't be). */
    public Bitmap wallpaper;
    /** The blurred built-in wallpaper, or null. */
    public Bitmap placeholder;
    /** The blur radius of the panels' own blur (at most 25, the platform's limit). */
    public int mBlurRadius = 25;
    /** The wallpaper is blurred at 1/mDownsampleFactor of its size. */
    public int mDownsampleFactor = 8;

    private final List<Listener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private float mOffset;
    private int mGeneration;

    public interface Listener {
        /** The blurred wallpaper was made again. */
        void onWallpaperChanged();

        /** The wallpaper scrolled horizontally by x pixels. */
        void onOffsetChanged(float x);
    }

    public BlurWallpaperProvider(Context context) {
        this.context = context;
    }

    public BlurDrawable createDrawable(float radius, int type) {
        return new BlurDrawable(this, radius, type);
    }

    public boolean isLiveWallpaper() {
        return WallpaperManager.getInstance(context).getWallpaperInfo() != null;
    }

    public void addListener(Listener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    /**
     * The wallpaper's horizontal scroll as the pages move, in pixels of the blurred copy; the
     * panels follow it.
     */
    public void setWallpaperOffset(float offset) {
        if (offset == mOffset) {
            return;
        }
        mOffset = offset;
        for (Listener listener : new ArrayList<>(mListeners)) {
            listener.onOffsetChanged(offset);
        }
    }

    /** Makes the blurred copies again on a worker thread; a newer call wins over an older one still running. */
    public void updateAsync() {
        final int generation = ++mGeneration;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        new Thread("BlurWallpaperProvider") {
            @Override
            public void run() {
                WallpaperManager manager = WallpaperManager.getInstance(context);
                Bitmap blurred = null;
                if (manager.getWallpaperInfo() == null) {
                    Drawable drawable = null;
                    try {
                        drawable = manager.getDrawable();
                    } catch (RuntimeException e) {
                        // No permission to read the wallpaper: the placeholder stands in.
                    }
                    blurred = blur(drawable, metrics.heightPixels);
                }
                Drawable builtIn = null;
                try {
                    builtIn = manager.getBuiltInDrawable();
                } catch (RuntimeException ignored) {
                }
                final Bitmap newWallpaper = blurred;
                final Bitmap newPlaceholder = blur(builtIn, metrics.heightPixels);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration) {
                            return;
                        }
                        wallpaper = newWallpaper;
                        placeholder = newPlaceholder;
                        for (Listener listener : new ArrayList<>(mListeners)) {
                            listener.onWallpaperChanged();
                        }
                    }
                });
            }
        }.start();
    }

    /** The drawable scaled to the given height in its proportions, blurred; null for none. */
    Bitmap blur(Drawable drawable, int height) {
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || height <= 0) {
            return null;
        }
        int width = Math.max(1, Math.round((float) drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight()));
        int smallWidth = Math.max(1, width / mDownsampleFactor);
        int smallHeight = Math.max(1, height / mDownsampleFactor);
        Bitmap small = Bitmap.createBitmap(smallWidth, smallHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap source = ((BitmapDrawable) drawable).getBitmap();
            canvas.drawBitmap(Bitmap.createScaledBitmap(source, smallWidth, smallHeight, true), 0, 0, null);
        } else {
            drawable.setBounds(0, 0, smallWidth, smallHeight);
            drawable.draw(canvas);
        }
        int[] pixels = new int[smallWidth * smallHeight];
        small.getPixels(pixels, 0, smallWidth, 0, 0, smallWidth, smallHeight);
        // Three box blurs come close to a gaussian blur; the radius shrinks with the bitmap.
        int radius = Math.max(1, mBlurRadius / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, smallWidth, smallHeight, radius, true);
            boxBlur(pixels, smallWidth, smallHeight, radius, false);
        }
        small.setPixels(pixels, 0, smallWidth, 0, 0, smallWidth, smallHeight);
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(full).drawBitmap(Bitmap.createScaledBitmap(small, width, height, true), 0, 0,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        small.recycle();
        return full;
    }

    /** One box blur pass along the rows (or the columns), each channel averaged over 2 * radius + 1 pixels. */
    static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] out = new int[length];
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int span = 2 * radius + 1;
            for (int i = -radius; i <= radius; i++) {
                int p = pixels[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[i] = (int) (a / span) << 24 | (int) (r / span) << 16 | (int) (g / span) << 8 | (int) (b / span);
                int leaving = pixels[index(line, clamp(i - radius, length), width, horizontal)];
                int entering = pixels[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
            for (int i = 0; i < length; i++) {
                pixels[index(line, i, width, horizontal)] = out[i];
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
