/*
 * Gathers measurements while an icon bitmap is sampled, then tests them. Each recordSample call
 * keeps two colours: the one with the highest alpha and the latest with alpha 240 or more. It also
 * stores the cross-axis coordinate at nine evenly spaced positions and adds per-position scale
 * factors to four EdgeProfile tracks. isSmooth and isMonotonic only read the checkpoints, so they
 * are meaningful after sampling.
 */
package com.model.s.launcher.icon;

import android.graphics.Color;

final class IconResultCheck {
    EdgeProfile diagonalTrack;
    EdgeProfile verticalTrack;
    EdgeProfile horizontalTrack;
    EdgeProfile declared;
    int strongestColor = 0;
    int opaqueColor = 0;
    /**
     * The constructor requires an odd count so the inward walk in isMonotonic meets at a single
     * middle slot.
     */
    int[] checkpoints = new int[9];
    int bitmapSize;

    IconResultCheck(int bitmapSize){
        this.bitmapSize = bitmapSize;
        this.diagonalTrack = new EdgeProfile(bitmapSize);
        this.horizontalTrack = new EdgeProfile(bitmapSize);
        this.verticalTrack = new EdgeProfile(bitmapSize);
        this.declared = new EdgeProfile(bitmapSize);
        if (this.checkpoints.length % 2 != 1) {
            throw (new IllegalStateException("Checkpointresults must have odd size"));
        }
    }

    /**
     * Threshold is bitmapSize / 32 but at least 1, e.g. 6 for a 192 pixel bitmap; neighbouring
     * checkpoints further apart fail. The first pass compares checkpoint 0 with itself.
     */
    static boolean isSmooth(IconResultCheck iconResults){
        int threshold = Math.max(1, iconResults.bitmapSize /32);
        int previous = 0;
        int count = iconResults.checkpoints.length;

        for(int i = 0; i < count; ++i) {
            if (i == 0) {
                previous = iconResults.checkpoints[i];
            }

            if (Math.abs(iconResults.checkpoints[i] - previous) > threshold) {
                return false;
            }

            previous = iconResults.checkpoints[i];
        }

        return true;
    }

    /**
     * With nine checkpoints, i runs from 0 to 4 and pairs slot i with slot 8 - i. Moving inward
     * from bitmapSize or from 0, each end must move strictly in the chosen direction, though the
     * middle may equal its neighbour. A pair's gap must also stay within (9 - i) times the
     * threshold: 54 at i = 0 and 30 at i = 4 when the threshold is 6.
     */
    static boolean isMonotonic(IconResultCheck iconresults, boolean decreasing) {
        int threshold = Math.max(1, iconresults.bitmapSize / 32);
        int current = decreasing ? iconresults.bitmapSize : 0;
        int currentEnd = decreasing ? iconresults.bitmapSize : 0;
        int i = 0;

        // Walks from both ends of the checkpoints towards the middle.
        for(int halfCount = iconresults.checkpoints.length / 2 + 1; i < halfCount; ++i) {
            int ip = iconresults.checkpoints.length - 1 - i;
            if (decreasing) {
                if (iconresults.checkpoints[i] > current || iconresults.checkpoints[ip] > currentEnd) {
                    return false;
                }
            } else if (iconresults.checkpoints[i] < current || iconresults.checkpoints[ip] < currentEnd) {
                return false;
            }

            if (i != iconresults.checkpoints.length/2 && (iconresults.checkpoints[i] == current || iconresults.checkpoints[ip] == currentEnd)) {
                return false;
            }

            current = iconresults.checkpoints[i];
            currentEnd = iconresults.checkpoints[ip];
            if (Math.abs(iconresults.checkpoints[i] - iconresults.checkpoints[ip]) > (iconresults.checkpoints.length-i) *threshold) {
                return false;
            }
        }

        return true;
    }


    final void recordSample(int color, int x, int y, boolean isVertical) {
        if (Color.alpha(this.strongestColor) < Color.alpha(color)) {
            this.strongestColor = color;
        }

        if (Color.alpha(color) >= 240) {
            this.opaqueColor = color;
        }
        int size = this.bitmapSize;
        // For a 192 pixel bitmap these half-extents are 76, 64 and 88, and the circle radius is
        // 88.
        float squareHalf = (float)size * 152.0F / 192.0F / 2.0F;
        float narrowHalf = (float)this.bitmapSize * 128.0F / 192.0F / 2.0F;
        float wideHalf = (float)this.bitmapSize * 176.0F / 192.0F / 2.0F;
        float circleRadius = (float)this.bitmapSize * 176.0F / 192.0F / 2.0F;
        float dx = Math.abs(this.bitmapSize/2F - x);
        float dy = Math.abs(this.bitmapSize/2F - y);
        // effectivePos must be a valid index into each track's values array.
        int effectivePos = isVertical ? y : x;
        int xOrY = isVertical ? x : y;
        int baseCPI = this.checkpoints.length + 1;

        // Slot i is filled where effectivePos equals bitmapSize*(i+1)/10, e.g. 10, 20 up to 90 for
        // 100 pixels; a later sample at the same position overwrites it.
        for(int i = 0; i < baseCPI - 1; ++i) {
            if (effectivePos == this.bitmapSize*(i + 1)/baseCPI) {
                this.checkpoints[i] = xOrY;
            }
        }

        // dx and dy are absolute values, so this branch catches samples on the centre row or
        // column, which write 1.8 straight into every track.
        if (dx <= 0.0F || dy <= 0.0F) {
            this.diagonalTrack.values[effectivePos] = 1.8F;
            this.horizontalTrack.values[effectivePos] = 1.8F;
            this.verticalTrack.values[effectivePos] = 1.8F;
            this.declared.values[effectivePos] = 1.8F;
            return;
        }

        float magnitude = (float)Math.sqrt(dx * dx + dy * dy);
        // Each factor is a shape's reach divided by the sample's distance, capped at 1. At (20,
        // 20) in 192 pixels, dx = dy = 76, giving about 0.82 for the circle, 1 for the square and
        // 64/76, about 0.84, for both rectangles.
        float circleScale = Math.min(1.0F, circleRadius / magnitude);
        float squareScale = Math.min(1.0F, Math.min(squareHalf / dy, squareHalf / dx));
        float tallScale = Math.min(1.0F, Math.min(narrowHalf / dx, wideHalf / dy));
        float wideScale = Math.min(1.0F, Math.min(wideHalf / dx, narrowHalf / dy));
        this.diagonalTrack.record(effectivePos, circleScale);
        this.horizontalTrack.record(effectivePos, squareScale);
        this.verticalTrack.record(effectivePos, tallScale);
        this.declared.record(effectivePos, wideScale);
    }

}
