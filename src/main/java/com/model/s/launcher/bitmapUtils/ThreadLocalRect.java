/*
 * Keeps one Rect per thread. get returns it with whatever bounds it last held.
 */
package com.model.s.launcher.bitmapUtils;

import android.graphics.Rect;

public final class ThreadLocalRect extends ThreadLocal<Rect> {

    @Override
    public final Rect get() {
        return super.get();
    }

    /**
     * Returns the same per-thread instance as get, so this call also changes any rect already
     * handed out on this thread.
     */
    public final Rect newRect(int width, int height) {
        Rect rect = super.get();
        rect.set(0, 0, width, height);
        return rect;
    }

    @Override
    protected final Rect initialValue() {
        return new Rect();
    }

}
