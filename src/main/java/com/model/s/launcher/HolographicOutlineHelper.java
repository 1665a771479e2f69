// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;

public class HolographicOutlineHelper {
    public int mMaxOuterBlurRadius;

    public static HolographicOutlineHelper obtain(Context context) {
        throw new UnsupportedOperationException("scaffold");
    }
}
