package com.model.s.launcher;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

/**
 * Colours read out of icon bitmaps: the dominant colour (by hue, the way an eye picks an icon's
 * colour) and the colour the icon's corners share.
 */
public class ColorExtractor {

    /** What getCornerSameColor gives when the corners share no opaque colour. */
    public static int sBadColor = Color.TRANSPARENT;

    /** Pixels more transparent than this are not looked at. */
    private static final int MIN_ALPHA = 128;
    /** The hue circle is split into this many buckets. */
    private static final int HUE_BUCKETS = 36;

    /** The dominant colour of all the bitmap's pixels; 0 when none is opaque. */
    public static int findDominantColorByHue(Bitmap bitmap) {
        return findDominantColorByHue(bitmap, 0);
    }

    /**
     * The dominant colour among about the given number of pixels sampled evenly over the bitmap
     * (0 or less: every pixel): the hue that weighs most (saturation times brightness, added up
     * over the pixels of that hue), and of that hue the colour that weighs most. A bitmap of greys
     * gives its most common grey. 0 when no pixel is opaque.
     */
    public static int findDominantColorByHue(Bitmap bitmap, int samples) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int stride = 1;
        if (samples > 0) {
            stride = Math.max(1, (int) Math.sqrt((double) height * width / samples));
        }
        float[] hueWeights = new float[HUE_BUCKETS];
        float[] hsv = new float[3];
        SparseArray<Float> greyWeights = new SparseArray<Float>();
        int[] row = new int[width];
        boolean any = false;
        for (int y = 0; y < height; y += stride) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x += stride) {
                int color = row[x];
                if (Color.alpha(color) < MIN_ALPHA) {
                    continue;
                }
                any = true;
                Color.colorToHSV(color | 0xFF000000, hsv);
                float weight = hsv[1] * hsv[2];
                if (weight <= 0) {
                    int rgb = color | 0xFF000000;
                    Float w = greyWeights.get(rgb);
                    greyWeights.put(rgb, (w == null ? 0f : w) + 1f);
                    continue;
                }
                hueWeights[bucket(hsv[0])] += weight;
            }
        }
        if (!any) {
            return 0;
        }
        int bestBucket = -1;
        float bestWeight = 0;
        for (int i = 0; i < HUE_BUCKETS; i++) {
            if (hueWeights[i] > bestWeight) {
                bestWeight = hueWeights[i];
                bestBucket = i;
            }
        }
        if (bestBucket < 0) {
            return heaviest(greyWeights);
        }
        SparseArray<Float> colorWeights = new SparseArray<Float>();
        for (int y = 0; y < height; y += stride) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x += stride) {
                int color = row[x];
                if (Color.alpha(color) < MIN_ALPHA) {
                    continue;
                }
                int rgb = color | 0xFF000000;
                Color.colorToHSV(rgb, hsv);
                float weight = hsv[1] * hsv[2];
                if (weight > 0 && bucket(hsv[0]) == bestBucket) {
                    Float w = colorWeights.get(rgb);
                    colorWeights.put(rgb, (w == null ? 0f : w) + weight);
                }
            }
        }
        return heaviest(colorWeights);
    }

    /**
     * The colour of the bitmap's four corner pixels when they are all the same opaque colour;
     * sBadColor otherwise (a round or transparent-cornered icon).
     */
    public static int getCornerSameColor(Bitmap bitmap) {
        int right = bitmap.getWidth() - 1;
        int bottom = bitmap.getHeight() - 1;
        int color = bitmap.getPixel(0, 0);
        if (Color.alpha(color) < MIN_ALPHA) {
            return sBadColor;
        }
        if (bitmap.getPixel(right, 0) != color || bitmap.getPixel(0, bottom) != color
                || bitmap.getPixel(right, bottom) != color) {
            return sBadColor;
        }
        return color;
    }

    private static int bucket(float hue) {
        return Math.min(HUE_BUCKETS - 1, (int) (hue / 360f * HUE_BUCKETS));
    }

    private static int heaviest(SparseArray<Float> weights) {
        int best = 0;
        float bestWeight = -1;
        for (int i = 0; i < weights.size(); i++) {
            if (weights.valueAt(i) > bestWeight) {
                bestWeight = weights.valueAt(i);
                best = weights.keyAt(i);
            }
        }
        return best;
    }
}
