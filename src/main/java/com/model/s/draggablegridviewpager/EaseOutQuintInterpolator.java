/*
 * Animation curve that starts fast and slows sharply near the end, computed as 1 + (input − 1)^5.
 */
package com.model.s.draggablegridviewpager;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(final float input) {
        final float shifted = input - 1.0f;
        // 0 maps to 0 and 1 maps to 1; 0.5 gives 1 − 0.03125 = 0.96875.
        return 1.0f + shifted * shifted * shifted * shifted * shifted;
    }
}
