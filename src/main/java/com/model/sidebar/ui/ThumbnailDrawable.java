/*
 * A solid opaque black drawable that reports the given width and height as its intrinsic size,
 * which a plain ColorDrawable does not.
 */
package com.model.sidebar.ui;

import android.graphics.drawable.ColorDrawable;

public final class ThumbnailDrawable extends ColorDrawable {
    private int height;
    private int width;

    public ThumbnailDrawable(int width, int height) {
        super(-16777216);
        this.width = width;
        this.height = height;
    }

    public final int getIntrinsicHeight() {
        return this.height;
    }

    public final int getIntrinsicWidth() {
        return this.width;
    }
}
