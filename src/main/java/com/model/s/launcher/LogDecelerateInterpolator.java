package com.model.s.launcher;

import android.animation.TimeInterpolator;

/**
 * Starts fast and slows down exponentially: 1 - base^-t, scaled so that t = 1 gives 1. A larger base
 * makes the start faster and the end longer.
 */
public class LogDecelerateInterpolator implements TimeInterpolator {
    private final int mBase;
    private final float mOutputScale;

    public LogDecelerateInterpolator(int base) {
        mBase = base;
        mOutputScale = 1.0f / computeLog(1.0f);
    }

    private float computeLog(float t) {
        return 1.0f - (float) Math.pow(mBase, -t);
    }

    @Override
    public float getInterpolation(float t) {
        return computeLog(t) * mOutputScale;
    }
}
