/*
 * Eases with f to the eighth power, which keeps the output near zero until late: 0.5 maps to about
 * 0.0039 and 0.9 to about 0.43.
 */
package com.model.s.launcher;

import android.animation.TimeInterpolator;

final class DeleteDropTargetScaleAlphaInterpolator
    implements TimeInterpolator
{

    public final float getInterpolation(float f)
    {
        return f * f * f * f * f * f * f * f;
    }

    final DeleteDropTarget target;

    DeleteDropTargetScaleAlphaInterpolator(DeleteDropTarget target)
    {
        super();
        this.target = target;
    }
}
