// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.util.DisplayMetrics;

public class DynamicGrid {
    public static float dpiFromPx(int size, DisplayMetrics metrics) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static int pxFromSp(float size, DisplayMetrics metrics) {
        throw new UnsupportedOperationException("scaffold");
    }

    public DeviceProfile getDeviceProfile() {
        throw new UnsupportedOperationException("scaffold");
    }
}
