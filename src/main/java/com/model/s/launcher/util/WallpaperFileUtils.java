package com.model.s.launcher.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The launcher's picture folder on the storage, where the user's own pictures are kept (the custom
 * folder-preview background is "temp.png" there), and the folder older versions kept them in.
 */
public final class WallpaperFileUtils {
    static final String CUSTOM_PICTURE = "temp.png";

    private WallpaperFileUtils() {
    }

    public static String getWallpaperFile() {
        return FileUtil.getBasePath() + "/wallpaper";
    }

    public static String getOldWallpaperFile() {
        return Environment.getExternalStorageDirectory().getPath() + "/KKLauncher/wallpaper";
    }

    /**
     * The picture at the path scaled to width x height, decoded at the smallest sample that still
     * covers that size; null when there is no picture there.
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null || width <= 0 || height <= 0
                || (decoded.getWidth() == width && decoded.getHeight() == height)) {
            return decoded;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    /** Writes the bitmap as PNG, making the folders on the way. */
    public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + path);
            }
        } finally {
            IOUtil.close(out);
        }
    }

    /** The user's custom folder-preview background, from the current folder or the old one; null when none was saved. */
    public static BitmapDrawable getSaveCustomDrawable(Resources resources) {
        String[] dirs = {getWallpaperFile(), getOldWallpaperFile()};
        for (String dir : dirs) {
            File file = new File(dir, CUSTOM_PICTURE);
            if (file.isFile()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    return new BitmapDrawable(resources, bitmap);
                }
            }
        }
        return null;
    }
}
