// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.animation.TimeInterpolator;

public class LogDecelerateInterpolator implements TimeInterpolator {
    public LogDecelerateInterpolator(int base) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public float getInterpolation(float t) {
        throw new UnsupportedOperationException("scaffold");
    }
}
