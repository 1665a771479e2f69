package com.model.s.widget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the framed photos of the photo-frame widget as PNG files in the app's files directory.
 */
public final class RahmenImageUtil {

    /** The saved photo of that name, or null when it can't be read. */
    public static Bitmap loadBitmap(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Writes the photo to a new file and returns its name, or null when writing failed. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String fileName = "rahmen_" + System.currentTimeMillis() + ".png";
        File file = new File(context.getFilesDir(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return fileName;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
