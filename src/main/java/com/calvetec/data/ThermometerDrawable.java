package com.calvetec.data;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * The cooler's thermometer: the drawable is shown from the bottom up to its level (0 to 10000).
 */
public final class ThermometerDrawable extends ClipDrawable {
    public ThermometerDrawable(Drawable drawable) {
        super(drawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
    }
}
