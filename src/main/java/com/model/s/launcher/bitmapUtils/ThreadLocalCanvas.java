/*
 * Gives each thread one reusable Canvas, created empty on first use. Every get re-applies a draw
 * filter that adds bitmap filtering and anti-aliasing to all paints drawn through it.
 */
package com.model.s.launcher.bitmapUtils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public final class ThreadLocalCanvas extends ThreadLocal<Canvas> {

    @Override
    public final Canvas get() {
        final Canvas canvas = super.get();
        // A new filter object is built on each call and replaces any draw filter a previous caller
        // left on this thread's canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return canvas;
    }

    @Override
    protected final Canvas initialValue() {
        return new Canvas();
    }
}
