package com.android.pagetransforms;

public final class DecayCurve {
    private float curvature = 0.5f;

    // Maps x in [0, 1] onto a decelerating curve normalized so that 1 maps to 1
    public final float applyCurve(float x) {
        // With curvature 0.5, x=0.5 gives 0.5/0.667 = 0.75, so the curve rises fast then levels
        // off.
        return (1.0f - (this.curvature / (this.curvature + x))) / (1.0f - (this.curvature / (this.curvature + 1.0f)));
    }
}
