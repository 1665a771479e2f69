// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public abstract class SmoothPagedView extends PagedView {
    public SmoothPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public SmoothPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new UnsupportedOperationException("scaffold");
    }

    public static class OvershootInterpolator implements Interpolator {
        public OvershootInterpolator() {
        }

        @Override
        public float getInterpolation(float t) {
            throw new UnsupportedOperationException("scaffold");
        }
    }
}
