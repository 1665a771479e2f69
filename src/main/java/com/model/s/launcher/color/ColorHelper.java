package com.model.s.launcher.color;

/**
 * Helpers for reading pixels at computed positions.
 */
public final class ColorHelper {

    private ColorHelper() {
    }

    /** The value kept within 0..max. */
    public static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    /** The pixel index nearest to the coordinate. */
    public static int roundCoordinate(float coordinate) {
        return Math.round(coordinate);
    }
}
