/*
 * Measures where an icon bitmap's opaque content begins along each edge, uses those edge profiles
 * to choose an adaptive icon shape and a content scale, and then builds an extended bitmap from
 * the result. extendBitmap scans rows from the left and right and columns from the top and bottom,
 * feeding the first strongly opaque pixel of each line into one IconResultCheck per side. It then
 * lowers four scales in 0.01 steps (vertical, declared, diagonal, horizontal), each later search
 * stopping at the scale found before it, and reads the shape from the tests that hold at the first
 * passing scale. A static weak map marks bitmaps whose analysis is skipped.
 */
package com.model.s.launcher.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

public final class IconShapeHelper {
    private Context mContext;
    private int mFillResIconDpi;
    /**
     * Output size handed to the clip step used for square icons.
     */
    private int mIconBitmapSize;
    /**
     * Bitmaps mapped to TRUE skip the edge analysis; weak keys let an entry drop once its bitmap
     * is otherwise unreachable.
     */
    private static WeakHashMap<Bitmap, Boolean> mWeakHashMap = new WeakHashMap<>();
    private static List<String> S_GoogleApps = Arrays.asList(new String[]{"com.android.chrome", "com.chrome.beta", "com.chrome.beta", "com.chrome.dev", "com.chrome.canary"});
    public IconShapeHelper(Context context, int fillResIconDpi, int iconBitmapSize) {
        this.mContext = context;
        this.mFillResIconDpi = fillResIconDpi;
        this.mIconBitmapSize = iconBitmapSize;
    }

    /**
     * Inclusive test: isNear(0.93f, 0.9f, 0.04f) is true because the gap of 0.03 does not exceed
     * 0.04.
     */
    private static boolean isNear(float value, float target, float tolerance) {
        return Math.abs(value - target) <= tolerance;
    }

    public final Bitmap extendBitmap(Bitmap bitmap) {
        // One-slot holder for the analysis result, filled only when the analysis block runs.
        IconNormalizationResult[] results = new IconNormalizationResult[1];
        boolean translucentCenter = false;
        if (mWeakHashMap.get(bitmap) != Boolean.TRUE) {
            AdaptiveIconShape detectedShape = AdaptiveIconShape.sNone;
            // Only the top-left size-by-size square is analysed, so for a 192x160 bitmap size is
            // 160 and columns 160 to 191 are never read.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            IconResultCheck leftCheck = new IconResultCheck(size);
            IconResultCheck topCheck = new IconResultCheck(size);
            IconResultCheck rightCheck = new IconResultCheck(size);
            IconResultCheck bottomCheck = new IconResultCheck(size);
            // For a 192-pixel icon these are 48, 96 and 144; they index the per-line profiles in
            // the symmetry and square tests.
            int quarter = size / 4;
            int half = size / 2;
            int threeQuarters = size - quarter;
            // Scan every row from the left and from the right for the first opaque pixel.
            for (int row = 0; row < size; row++) {
                // A line whose scan finds no pixel with alpha above 160 never calls recordSample,
                // so it keeps these presets; the column scan below presets 1.3 instead.
                leftCheck.diagonalTrack.values[row] = 1.0f;
                leftCheck.horizontalTrack.values[row] = 1.0f;
                for (int x = 0; x < half; x++) {
                    int pixel = bitmap.getPixel(x, row);
                    // Fainter pixels are passed over, so only the first clearly opaque pixel from
                    // the edge is recorded and the scan of that line stops there.
                    if (Color.alpha(pixel) > 160) {
                        leftCheck.recordSample(pixel, x, row, true);
                        break;
                    }
                }
                rightCheck.diagonalTrack.values[row] = 1.0f;
                rightCheck.horizontalTrack.values[row] = 1.0f;
                // The right scan stops before half, so with size 192 the left scan covers x 0 to
                // 95, the right scan 191 down to 97, and x 96 is read by neither; the column scans
                // split rows the same way.
                for (int x = size - 1; x > half; x--) {
                    int pixel = bitmap.getPixel(x, row);
                    if (Color.alpha(pixel) > 160) {
                        rightCheck.recordSample(pixel, x, row, true);
                        break;
                    }
                }
            }
            // Scan every column from the top and from the bottom for the first opaque pixel.
            for (int column = 0; column < size; column++) {
                topCheck.diagonalTrack.values[column] = 1.3f;
                topCheck.horizontalTrack.values[column] = 1.3f;
                for (int y = 0; y < half; y++) {
                    int pixel = bitmap.getPixel(column, y);
                    if (Color.alpha(pixel) > 160) {
                        topCheck.recordSample(pixel, column, y, false);
                        break;
                    }
                }
                bottomCheck.diagonalTrack.values[column] = 1.3f;
                bottomCheck.horizontalTrack.values[column] = 1.3f;
                for (int y = size - 1; y > half; y--) {
                    int pixel = bitmap.getPixel(column, y);
                    if (Color.alpha(pixel) > 160) {
                        bottomCheck.recordSample(pixel, column, y, false);
                        break;
                    }
                }
            }
            // Content extent on each axis is size - 1 minus the middle checkpoint of the two
            // opposite sides.
            int middle = leftCheck.checkpoints.length / 2;
            int last = size - 1;
            int contentWidth = last - rightCheck.checkpoints[middle] - leftCheck.checkpoints[middle];
            int contentHeight = last - bottomCheck.checkpoints[middle] - topCheck.checkpoints[middle];
            // Each side needs at least 121/192 of its lines to reach a scale, for example 121
            // lines when size is 192 and 80 when size is 128.
            int minCount = size * 121 / 192;

            float verticalScale = 1.0f;
            // Lowers the scale by 0.01 from 1.0 until left and top each have minCount values at or
            // above it and each opposite pair has twice minCount together; repeated float
            // subtraction makes the tested scales only approximately 0.99, 0.98 and so on.
            while (verticalScale > 0.5f) {
                int leftCount = leftCheck.verticalTrack.countAtLeast(verticalScale);
                int topCount = topCheck.verticalTrack.countAtLeast(verticalScale);
                int rightCount = rightCheck.verticalTrack.countAtLeast(verticalScale);
                int bottomCount = bottomCheck.verticalTrack.countAtLeast(verticalScale);
                if (leftCount >= minCount && topCount >= minCount && rightCount + leftCount >= minCount * 2
                        && bottomCount + topCount >= minCount * 2) {
                    verticalScale = Math.max(0.5f, verticalScale);
                    break;
                }
                verticalScale -= 0.01f;
            }
            // If no scale passed, the loop leaves a value at or just below 0.5, which is raised
            // back to 0.5.
            if (verticalScale <= 0.5f) {
                verticalScale = Math.max(0.5f, verticalScale);
            }

            float declaredScale = 1.0f;
            // Same search over the declared profiles but stopping above verticalScale; a failed
            // search sets 0.5, so minScale then equals verticalScale.
            while (declaredScale > verticalScale) {
                int leftCount = leftCheck.declared.countAtLeast(declaredScale);
                int topCount = topCheck.declared.countAtLeast(declaredScale);
                int rightCount = rightCheck.declared.countAtLeast(declaredScale);
                int bottomCount = bottomCheck.declared.countAtLeast(declaredScale);
                if (leftCount >= minCount && topCount >= minCount && rightCount + leftCount >= minCount * 2
                        && bottomCount + topCount >= minCount * 2) {
                    declaredScale = Math.max(declaredScale, verticalScale);
                    break;
                }
                declaredScale -= 0.01f;
            }
            if (declaredScale <= verticalScale) {
                declaredScale = 0.5f;
            }
            float minScale = Math.max(declaredScale, verticalScale);

            float diagonalScale = 1.0f;
            boolean circle = false;
            boolean squircle = false;
            // The first scale above minScale that passes the count rule fixes diagonalScale, and
            // the shape tests run once at that scale before the loop breaks.
            while (diagonalScale > minScale) {
                int leftCount = leftCheck.diagonalTrack.countAtLeast(diagonalScale);
                int topCount = topCheck.diagonalTrack.countAtLeast(diagonalScale);
                int rightCount = rightCheck.diagonalTrack.countAtLeast(diagonalScale);
                int bottomCount = bottomCheck.diagonalTrack.countAtLeast(diagonalScale);
                if (!(leftCount >= minCount && topCount >= minCount && rightCount + leftCount >= minCount * 2
                        && bottomCount + topCount >= minCount * 2)) {
                    diagonalScale -= 0.01f;
                    continue;
                }
                // Symmetry needs each side's monotonic check, left and right diagonal values at
                // quarter and threeQuarters within 0.04 on each side and across sides, the middle
                // value strictly above the quarter value on both sides, and the two middles within
                // 0.04.
                boolean symmetric = IconResultCheck.isMonotonic(leftCheck, true) && IconResultCheck.isMonotonic(topCheck, true)
                        && IconResultCheck.isMonotonic(rightCheck, false) && IconResultCheck.isMonotonic(bottomCheck, false)
                        && isNear(leftCheck.diagonalTrack.values[quarter], leftCheck.diagonalTrack.values[threeQuarters], 0.04f)
                        && isNear(rightCheck.diagonalTrack.values[quarter], rightCheck.diagonalTrack.values[threeQuarters], 0.04f)
                        && isNear(leftCheck.diagonalTrack.values[quarter], rightCheck.diagonalTrack.values[quarter], 0.04f)
                        && isNear(leftCheck.diagonalTrack.values[threeQuarters], rightCheck.diagonalTrack.values[threeQuarters], 0.04f)
                        && !(leftCheck.diagonalTrack.values[half] <= leftCheck.diagonalTrack.values[quarter])
                        && !(rightCheck.diagonalTrack.values[half] <= rightCheck.diagonalTrack.values[quarter])
                        && isNear(leftCheck.diagonalTrack.values[half], rightCheck.diagonalTrack.values[half], 0.04f);
                // A circle additionally needs every side's diagonal spread below 0.05.
                circle = symmetric && !(leftCheck.diagonalTrack.getRange() >= 0.05f)
                        && !(rightCheck.diagonalTrack.getRange() >= 0.05f)
                        && !(topCheck.diagonalTrack.getRange() >= 0.05f)
                        && !(bottomCheck.diagonalTrack.getRange() >= 0.05f);
                // Checkpoint tolerance grows with size, about 2.67 pixels when size is 192.
                float tolerance = size / 72.0f;
                // A squircle needs a scale below 0.91, the halved outer checkpoints of left and
                // top within tolerance of their neighbours, and every diagonal spread between
                // 0.017 and 0.177; at size 192 a checkpoint of 11 halves to 5 by integer division
                // and matches a neighbour from 3 to 7.
                squircle = symmetric && diagonalScale < 0.91f
                        && isNear(leftCheck.checkpoints[0] / 2, leftCheck.checkpoints[1], tolerance)
                        && isNear(leftCheck.checkpoints[leftCheck.checkpoints.length - 1] / 2, leftCheck.checkpoints[leftCheck.checkpoints.length - 2], tolerance)
                        && isNear(topCheck.checkpoints[0] / 2, topCheck.checkpoints[1], tolerance)
                        && isNear(topCheck.checkpoints[topCheck.checkpoints.length - 1] / 2, topCheck.checkpoints[topCheck.checkpoints.length - 2], tolerance)
                        && isNear(leftCheck.diagonalTrack.getRange(), 0.097f, 0.08f)
                        && isNear(topCheck.diagonalTrack.getRange(), 0.097f, 0.08f)
                        && isNear(rightCheck.diagonalTrack.getRange(), 0.097f, 0.08f)
                        && isNear(bottomCheck.diagonalTrack.getRange(), 0.097f, 0.08f);
                break;
            }
            // When no scale passed, diagonalScale ends at or just below minScale and is reset to
            // 0.5 with both shape flags cleared.
            if (diagonalScale <= minScale) {
                diagonalScale = 0.5f;
                circle = false;
                squircle = false;
            }
            AdaptiveIconShape iconShape;
            // Reached only after a failed search with minScale above 0.5, leaving sNone; if
            // minScale is exactly 0.5 the failed search instead falls through to ROUNDED_SQUARE.
            if (diagonalScale < minScale) {
                diagonalScale = minScale;
                iconShape = detectedShape;
            } else if (circle) {
                iconShape = AdaptiveIconShape.CIRCLE;
            } else if (squircle) {
                iconShape = AdaptiveIconShape.SAMSUNG_SQUIRCLE;
            } else {
                iconShape = AdaptiveIconShape.ROUNDED_SQUARE;
            }

            float horizontalScale = 1.0f;
            boolean square = false;
            // Searches the horizontal profiles above diagonalScale; every pass through the loop
            // copies iconShape into detectedShape, so the later assignment from detectedShape
            // keeps the diagonal result whenever the loop ran.
            while (horizontalScale > diagonalScale) {
                int leftCount = leftCheck.horizontalTrack.countAtLeast(horizontalScale);
                int topCount = topCheck.horizontalTrack.countAtLeast(horizontalScale);
                int rightCount = rightCheck.horizontalTrack.countAtLeast(horizontalScale);
                int bottomCount = bottomCheck.horizontalTrack.countAtLeast(horizontalScale);
                if (!(leftCount >= minCount && topCount >= minCount && rightCount + leftCount >= minCount * 2
                        && bottomCount + topCount >= minCount * 2)) {
                    horizontalScale -= 0.01f;
                    detectedShape = iconShape;
                    continue;
                }
                // A square needs every horizontal spread below 0.05, every side smooth, and
                // horizontal values at quarter, half and threeQuarters matching within 0.04 as in
                // the symmetry test.
                square = leftCheck.horizontalTrack.getRange() < 0.05f && rightCheck.horizontalTrack.getRange() < 0.05f
                        && topCheck.horizontalTrack.getRange() < 0.05f && bottomCheck.horizontalTrack.getRange() < 0.05f
                        && IconResultCheck.isSmooth(leftCheck) && IconResultCheck.isSmooth(topCheck)
                        && IconResultCheck.isSmooth(rightCheck) && IconResultCheck.isSmooth(bottomCheck)
                        && isNear(leftCheck.horizontalTrack.values[quarter], leftCheck.horizontalTrack.values[threeQuarters], 0.04f)
                        && isNear(rightCheck.horizontalTrack.values[quarter], rightCheck.horizontalTrack.values[threeQuarters], 0.04f)
                        && isNear(leftCheck.horizontalTrack.values[quarter], rightCheck.horizontalTrack.values[quarter], 0.04f)
                        && isNear(leftCheck.horizontalTrack.values[threeQuarters], rightCheck.horizontalTrack.values[threeQuarters], 0.04f)
                        && isNear(leftCheck.horizontalTrack.values[half], rightCheck.horizontalTrack.values[half], 0.04f);
                detectedShape = iconShape;
                break;
            }
            // Equality holds for example when the loop never ran after a diagonal pass at 1.0; the
            // 0.5 set here is then replaced by diagonalScale below, giving a final scale of 1.0.
            if (horizontalScale == diagonalScale) {
                horizontalScale = 0.5f;
            } else {
                iconShape = detectedShape;
            }
            // A horizontal pass above diagonalScale overrides the diagonal shape with SQUARE or
            // ROUNDED_SQUARE; otherwise the scale falls back to diagonalScale.
            if (horizontalScale > diagonalScale) {
                if (square) {
                    iconShape = AdaptiveIconShape.SQUARE;
                } else {
                    iconShape = AdaptiveIconShape.ROUNDED_SQUARE;
                }
            } else {
                horizontalScale = diagonalScale;
            }
            if (horizontalScale >= 0.98f) {
                horizontalScale = 1.0f;
            }
            // Only square results carry corner colours, taken from the left and right checks'
            // strongest and opaque colours.
            IconNormalizationResult normalizationResult = iconShape == AdaptiveIconShape.SQUARE
                    ? new IconNormalizationResult(horizontalScale, contentWidth, contentHeight, iconShape,
                    new CornerColors(leftCheck.strongestColor, leftCheck.opaqueColor, rightCheck.strongestColor, rightCheck.opaqueColor))
                    : new IconNormalizationResult(horizontalScale, contentWidth, contentHeight, iconShape);
            results[0] = normalizationResult;
        }
        IconNormalizationResult result = results[0];
        // The target shape is fixed to ROUNDED_SQUARE, so the early null return depends only on
        // what its isCircleShape reports.
        AdaptiveIconShape shape = AdaptiveIconShape.ROUNDED_SQUARE;
        // The centre is taken from the full bitmap, and alpha below 249 there blocks both
        // extension paths below.
        if (Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) < 249) {
            translucentCenter = true;
        }
        boolean circleShape = shape.isCircleShape();
        Bitmap extendedBitmap = null;
        if (circleShape && AdaptiveIconUtil.sameEquals(result.getIconShape(), AdaptiveIconShape.CIRCLE)) {
            return null;
        }
        // Opaque square icons are clipped to mIconBitmapSize using the corner colours; other
        // opaque icons with a detected shape go through the icon-pack extension, and everything
        // else returns null.
        if (!translucentCenter && AdaptiveIconUtil.sameEquals(result.getIconShape(), AdaptiveIconShape.SQUARE)) {
            extendedBitmap = AdaptiveIconUtil.getClipAdaptiveBitmap(shape, bitmap, result.getScale(), this.mIconBitmapSize, result.getCornerColors());
        } else if (!translucentCenter && !AdaptiveIconUtil.sameEquals(result.getIconShape(), AdaptiveIconShape.sNone)) {
            extendedBitmap = AdaptiveIconUtil.iconpackExtendBitmap(shape, bitmap, result);
        }
        return extendedBitmap;
    }
}
