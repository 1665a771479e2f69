package com.model.s.launcher;

import android.content.Context;

import com.model.s10.launcher.R;

/**
 * The sizes of the glow drawn around a pressed or dragged item, shared by all of them.
 */
public class HolographicOutlineHelper {
    private static HolographicOutlineHelper sInstance;

    /** The widest the glow spreads outside the item; half of it pads the pressed background. */
    final int mMaxOuterBlurRadius;

    private HolographicOutlineHelper(Context context) {
        mMaxOuterBlurRadius = context.getResources().getDimensionPixelSize(R.dimen.cell_layout_outline_max_blur_radius);
    }

    public static HolographicOutlineHelper obtain(Context context) {
        if (sInstance == null) {
            sInstance = new HolographicOutlineHelper(context.getApplicationContext());
        }
        return sInstance;
    }
}
