// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.graphics.Bitmap;

public class ColorExtractor {
    public static int sBadColor;

    public static int findDominantColorByHue(Bitmap bitmap) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static int findDominantColorByHue(Bitmap bitmap, int samples) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static int getCornerSameColor(Bitmap bitmap) {
        throw new UnsupportedOperationException("scaffold");
    }
}
