// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.graphics.Rect;

public class AppWidgetResizeFrame {
    public static Rect getWidgetSizeRanges(Launcher launcher, int spanX, int spanY, Rect rect) {
        throw new UnsupportedOperationException("scaffold");
    }
}
