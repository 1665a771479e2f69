/*
 * Hands each thread one reusable Paint, and on every get restores an anti-aliased, bitmap-filtered
 * opaque white fill with no shader or transfer mode, so one caller's settings do not carry into
 * the next.
 */
package com.model.s.launcher.bitmapUtils;

import android.graphics.Color;
import android.graphics.Paint;

public final class ThreadLocalPaint extends ThreadLocal<Paint> {

    @Override
    public final Paint get() {
        final Paint p = super.get();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        p.setColor(Color.WHITE);
        p.setShader(null);
        p.setStyle(Paint.Style.FILL);
        p.setXfermode(null);
        return p;
    }

    @Override
    protected final Paint initialValue() {
        return new Paint();
    }
}
