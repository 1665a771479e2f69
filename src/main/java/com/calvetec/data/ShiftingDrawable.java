package com.calvetec.data;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * The home screen's sweep over the battery: the drawable is shown from the left up to its level (0 to 10000).
 */
public final class ShiftingDrawable extends ClipDrawable {
    public ShiftingDrawable(Drawable drawable) {
        super(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }
}
